/*
 * Wraps the cs_hybrid_spacer layout, whose root is a single Space view. getRoot is the only view
 * the binding exposes. Both inflate overloads end in bind, which only checks for null and casts.
 */
package com.calvotro.clover_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvotro.clover_app.R;

public final class CsHybridSpacerBinding implements ViewBinding {
  @NonNull
  private final Space rootView;

  private CsHybridSpacerBinding(@NonNull Space rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Space getRoot() {
    return rootView;
  }

  @NonNull
  public static CsHybridSpacerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsHybridSpacerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the Space itself for bind; adding it to parent happens only when
    // requested and then requires a non-null parent.
    View root = inflater.inflate(R.layout.cs_hybrid_spacer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null argument throws NullPointerException with the message rootView; a view that is not a
   * Space throws ClassCastException at the cast.
   */
  @NonNull
  public static CsHybridSpacerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CsHybridSpacerBinding((Space) rootView);
  }
}
