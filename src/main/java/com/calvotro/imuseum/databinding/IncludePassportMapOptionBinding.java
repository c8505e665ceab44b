/*
 * Binds a layout rooted in a LinearLayout that holds three TextViews. Two are found by numeric ids
 * and the title through R.id.title from the imported butterknife R class. inflate builds the view
 * tree and hands it to bind, which resolves the three children in order. bind either returns a
 * binding holding them or throws, naming the first id it could not find.
 */
package com.calvotro.imuseum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import butterknife.R;

public final class IncludePassportMapOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView titleView;

  private IncludePassportMapOptionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePassportMapOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePassportMapOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so it still takes layout parameters from parent.
    // When attachToParent is true it is added here instead, which needs a non-null parent.
    View root = inflater.inflate(2131493063, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePassportMapOptionBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = 2131296867;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = 2131296871;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // This id comes from the imported R class rather than a literal, yet the view it names must
      // still sit under the same root as the other two.
      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new IncludePassportMapOptionBinding((LinearLayout) rootView, firstTextView,
          secondTextView, titleView);
    }
    // Reached only after a break; getResourceName turns the failing id into its resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
