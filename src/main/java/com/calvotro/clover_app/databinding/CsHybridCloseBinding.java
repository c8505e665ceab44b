/*
 * Binds the cs_hybrid_close layout, a LinearLayout root holding the TextViews text_close and
 * text_countdown. Both inflate overloads end in bind, which finds the two TextViews by id and
 * throws with the first missing id's name. The root is exposed both by getRoot and by the
 * viewClose field.
 */
package com.calvotro.clover_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvotro.clover_app.R;

public final class CsHybridCloseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textClose;

  @NonNull
  public final TextView textCountdown;

  /**
   * This is the same object as rootView and getRoot(); bind takes it from the root itself rather
   * than from a lookup, so it can never be reported missing.
   */
  @NonNull
  public final LinearLayout viewClose;

  private CsHybridCloseBinding(@NonNull LinearLayout rootView, @NonNull TextView textClose,
      @NonNull TextView textCountdown, @NonNull LinearLayout viewClose) {
    this.rootView = rootView;
    this.textClose = textClose;
    this.textCountdown = textCountdown;
    this.viewClose = viewClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsHybridCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsHybridCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the LinearLayout root itself, and bind's casts depend on that;
    // adding to parent comes afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.cs_hybrid_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsHybridCloseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // text_countdown is searched only when text_close was found, so a layout missing both reports
    // text_close.
    missingId: {
      id = R.id.text_close;
      TextView textClose = ViewBindings.findChildViewById(rootView, id);
      if (textClose == null) {
        break missingId;
      }

      id = R.id.text_countdown;
      TextView textCountdown = ViewBindings.findChildViewById(rootView, id);
      if (textCountdown == null) {
        break missingId;
      }

      // findChildViewById searches only beneath the root, so an id set on the root itself would
      // not be matched; the root is used directly instead.
      LinearLayout viewClose = (LinearLayout) rootView;

      return new CsHybridCloseBinding((LinearLayout) rootView, textClose, textCountdown,
          viewClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
