/*
 * Binds the cs_cloud_page_bottom_sheet layout: a ConstraintLayout root with a cancel TextView, a
 * title TextView and a LinearLayout kept as viewItemList. inflate builds the tree and optionally
 * adds it to a parent. bind then resolves the three children by id in the order cancel, title,
 * list, and constructs the binding only if all three are present.
 */
package com.calvotro.clover_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvotro.clover_cloud.R;

public final class CsCloudPageBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textTitle;

  /**
   * viewItemList is a LinearLayout container rather than a text view; the binding only holds the
   * reference and adds no children to it.
   */
  @NonNull
  public final LinearLayout viewItemList;

  private CsCloudPageBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textCancel, @NonNull TextView textTitle,
      @NonNull LinearLayout viewItemList) {
    this.rootView = rootView;
    this.textCancel = textCancel;
    this.textTitle = textTitle;
    this.viewItemList = viewItemList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsCloudPageBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsCloudPageBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and calling addView afterwards means bind always receives
    // the layout root, not the parent.
    View root = inflater.inflate(R.layout.cs_cloud_page_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsCloudPageBottomSheetBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its id.
    int id;
    missingId: {
      // text_cancel is checked first, so if it and view_item_list are both missing, the message
      // names text_cancel.
      id = R.id.text_cancel;
      TextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_item_list;
      LinearLayout viewItemList = ViewBindings.findChildViewById(rootView, id);
      if (viewItemList == null) {
        break missingId;
      }

      return new CsCloudPageBottomSheetBinding((ConstraintLayout) rootView, textCancel, textTitle,
          viewItemList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
