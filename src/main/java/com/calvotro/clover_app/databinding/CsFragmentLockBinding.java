/*
 * Binds the cs_fragment_lock layout, a LinearLayout root holding a title TextView and a
 * CSLocusPassWordView, into one object of final fields. Both inflate overloads end in bind. bind
 * finds the two children by id in order, and it throws with the first missing id's name instead of
 * returning a partial binding.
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
import com.calvotro.clover_app.views.CSLocusPassWordView;

public final class CsFragmentLockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lockTitle;

  @NonNull
  public final CSLocusPassWordView lockView;

  private CsFragmentLockBinding(@NonNull LinearLayout rootView, @NonNull TextView lockTitle,
      @NonNull CSLocusPassWordView lockView) {
    this.rootView = rootView;
    this.lockTitle = lockTitle;
    this.lockView = lockView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsFragmentLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsFragmentLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind receives the layout root; the root is added to
    // parent afterwards, and only when attachToParent is true, which also requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.cs_fragment_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsFragmentLockBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If lock_title is absent, the block exits before lock_view is searched, so only the first
    // missing id is reported.
    missingId: {
      id = R.id.lock_title;
      TextView lockTitle = ViewBindings.findChildViewById(rootView, id);
      if (lockTitle == null) {
        break missingId;
      }

      id = R.id.lock_view;
      CSLocusPassWordView lockView = ViewBindings.findChildViewById(rootView, id);
      if (lockView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new CsFragmentLockBinding((LinearLayout) rootView, lockTitle, lockView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
