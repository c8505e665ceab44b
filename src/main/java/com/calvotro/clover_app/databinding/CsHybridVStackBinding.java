/*
 * Binds a layout whose root is a single LinearLayout with no id-bound children. inflate inflates
 * it, optionally adds it to a parent, and passes it to bind, which checks for null and casts it.
 */
package com.calvotro.clover_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvotro.clover_app.R;

public final class CsHybridVStackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CsHybridVStackBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsHybridVStackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsHybridVStackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent here instead of by the inflater, so bind gets the
    // LinearLayout and not the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cs_hybrid_v_stack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsHybridVStackBinding bind(@NonNull View rootView) {
    // @NonNull does not stop a null at run time, so bind checks explicitly and uses the parameter
    // name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CsHybridVStackBinding((LinearLayout) rootView);
  }
}
