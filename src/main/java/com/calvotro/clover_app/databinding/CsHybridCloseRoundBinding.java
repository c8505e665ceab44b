/*
 * Wraps the cs_hybrid_close_round layout, whose root is a single AppCompatImageView. The binding
 * has no child fields, and bind does nothing beyond a null check and a cast.
 */
package com.calvotro.clover_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.calvotro.clover_app.R;

public final class CsHybridCloseRoundBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  private CsHybridCloseRoundBinding(@NonNull AppCompatImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static CsHybridCloseRoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsHybridCloseRoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the AppCompatImageView itself; addView
    // afterwards runs only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.cs_hybrid_close_round, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null rootView throws NullPointerException with the message rootView; a view of another class
   * fails the cast with ClassCastException.
   */
  @NonNull
  public static CsHybridCloseRoundBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CsHybridCloseRoundBinding((AppCompatImageView) rootView);
  }
}
