/*
 * Wraps the cs_hybrid_container layout, whose root is a CardView. The binding exposes that root
 * through getRoot and holds no child fields. Both inflate overloads end in bind, which checks for
 * null and casts.
 */
package com.calvotro.clover_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.calvotro.clover_app.R;

public final class CsHybridContainerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private CsHybridContainerBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CsHybridContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsHybridContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning the parent, so the CardView root reaches bind;
    // attaching follows only on request.
    View root = inflater.inflate(R.layout.cs_hybrid_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null argument throws NullPointerException with the message rootView; a root other than a
   * CardView throws ClassCastException at the cast.
   */
  @NonNull
  public static CsHybridContainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CsHybridContainerBinding((CardView) rootView);
  }
}
