/*
 * Wraps the cs_hybrid_text layout, whose root is a single TextView. The binding has no child
 * fields, so getRoot is its only view. Both inflate overloads end in bind, which checks for null
 * and casts.
 */
package com.calvotro.clover_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvotro.clover_app.R;

public final class CsHybridTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private CsHybridTextBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CsHybridTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsHybridTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the TextView root rather than the parent, which bind then casts;
    // attaching comes afterwards when requested.
    View root = inflater.inflate(R.layout.cs_hybrid_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null view throws NullPointerException with the message rootView; a root of any class other
   * than TextView throws ClassCastException at the cast.
   */
  @NonNull
  public static CsHybridTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CsHybridTextBinding((TextView) rootView);
  }
}
