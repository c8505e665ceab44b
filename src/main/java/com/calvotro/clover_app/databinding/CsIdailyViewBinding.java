/*
 * Binds a layout under a ConstraintLayout root with a CirclePageIndicator, a title image and a
 * ViewPager. inflate produces the tree and bind fetches the three children by id, failing with a
 * NullPointerException that names the first id not found. Whatever links the indicator to the
 * pager happens in the code that uses this binding, not here.
 */
package com.calvotro.clover_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.calvotro.clover_app.R;
import com.viewpagerindicator.CirclePageIndicator;

public final class CsIdailyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CirclePageIndicator csIndicator;

  @NonNull
  public final ImageView imageTitle;

  @NonNull
  public final ViewPager viewPager;

  private CsIdailyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CirclePageIndicator csIndicator, @NonNull ImageView imageTitle,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.csIndicator = csIndicator;
    this.imageTitle = imageTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsIdailyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsIdailyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done after inflation so the view handed to bind is the layout root. When
    // attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.cs_idaily_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsIdailyViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Lookup order is indicator, title image, pager. If the pager and the indicator are both
    // missing, the error names cs_indicator, because the first null ends the block.
    missingId: {
      id = R.id.cs_indicator;
      CirclePageIndicator csIndicator = ViewBindings.findChildViewById(rootView, id);
      if (csIndicator == null) {
        break missingId;
      }

      id = R.id.image_title;
      ImageView imageTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only when every child was found. A root of another type
      // then throws ClassCastException, not the missing-view error.
      return new CsIdailyViewBinding((ConstraintLayout) rootView, csIndicator, imageTitle,
          viewPager);
    }
    // getResourceName expands the int id into its full resource name, so the message identifies
    // the view by name and not by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
