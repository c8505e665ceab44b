/*
 * Binds the fragment_share_image layout: a LinearLayout root with an ImageSwitcher, a
 * RecyclerView, a ScrollView, a CSMaxWidthFrameLayout, a FrameLayout and a nested LinearLayout.
 * inflate builds the view tree and passes it to bind, which finds all six children by id in a
 * fixed order before calling the private constructor. If one is absent the lookups stop, and the
 * recorded id is turned into a resource name for the NullPointerException message. The root must
 * be a LinearLayout or the final cast fails.
 */
package com.calvotro.clover_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvotro.clover_app.R;
import com.calvotro.clover_cloud.ui.view.CSMaxWidthFrameLayout;

public final class FragmentShareImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageSwitcher imageOverview;

  @NonNull
  public final RecyclerView recyclerType;

  @NonNull
  public final ScrollView scrollContainer;

  /**
   * Its type comes from com.calvotro.clover_cloud.ui.view, so the view under view_container must
   * be that class or a subclass.
   */
  @NonNull
  public final CSMaxWidthFrameLayout viewContainer;

  @NonNull
  public final FrameLayout viewControl;

  /**
   * A LinearLayout like the root, but a separate child found under wrapper_bottom, not the root
   * itself.
   */
  @NonNull
  public final LinearLayout wrapperBottom;

  private FragmentShareImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageSwitcher imageOverview, @NonNull RecyclerView recyclerType,
      @NonNull ScrollView scrollContainer, @NonNull CSMaxWidthFrameLayout viewContainer,
      @NonNull FrameLayout viewControl, @NonNull LinearLayout wrapperBottom) {
    this.rootView = rootView;
    this.imageOverview = imageOverview;
    this.recyclerType = recyclerType;
    this.scrollContainer = scrollContainer;
    this.viewContainer = viewContainer;
    this.viewControl = viewControl;
    this.wrapperBottom = wrapperBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create layout params for the root; attaching is left to
    // the check below.
    View root = inflater.inflate(R.layout.fragment_share_image, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here, before any view is bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image_overview;
      ImageSwitcher imageOverview = ViewBindings.findChildViewById(rootView, id);
      if (imageOverview == null) {
        break missingId;
      }

      id = R.id.recycler_type;
      RecyclerView recyclerType = ViewBindings.findChildViewById(rootView, id);
      if (recyclerType == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      // The custom type is checked by the assignment cast; a plain FrameLayout under this id would
      // throw ClassCastException.
      id = R.id.view_container;
      CSMaxWidthFrameLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      id = R.id.view_control;
      FrameLayout viewControl = ViewBindings.findChildViewById(rootView, id);
      if (viewControl == null) {
        break missingId;
      }

      id = R.id.wrapper_bottom;
      // Because lookups search beneath rootView, this finds a child LinearLayout even though the
      // root is also a LinearLayout.
      LinearLayout wrapperBottom = ViewBindings.findChildViewById(rootView, id);
      if (wrapperBottom == null) {
        break missingId;
      }

      // All six lookups succeeded; only the root's type remains to be checked by the cast.
      return new FragmentShareImageBinding((LinearLayout) rootView, imageOverview, recyclerType,
          scrollContainer, viewContainer, viewControl, wrapperBottom);
    }
    // For example, with scroll_container absent, id holds that value and the message ends in
    // id/scroll_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
