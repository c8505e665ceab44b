/*
 * Wraps a layout whose root is a single TextView, so the binding holds only that root. inflate
 * builds the view and passes it to bind, which rejects null and casts the root.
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

public final class CsHybridTextConfirmBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private CsHybridTextConfirmBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CsHybridTextConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsHybridTextConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind always gets the inflated TextView rather than
    // the parent. The parent only supplies layout parameters, and it must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.cs_hybrid_text_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsHybridTextConfirmBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CsHybridTextConfirmBinding((TextView) rootView);
  }
}
