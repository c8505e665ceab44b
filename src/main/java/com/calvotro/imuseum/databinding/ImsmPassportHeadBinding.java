/*
 * Binds the imsm_passport_head layout: a ConstraintLayout root with seven CSAisContainer views and
 * nine other children. Most field names differ from their layout ids, so the mapping is spelled
 * out next to each field below. bind resolves every id in a fixed order, and the first one missing
 * ends the lookup with a NullPointerException that carries its resource name.
 */
package com.calvotro.imuseum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvotro.clover_cloud.cloudpage.views.CSAisContainer;
import com.calvotro.imuseum.R;

public final class ImsmPassportHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CSAisContainer aisContainer1;

  @NonNull
  public final CSAisContainer aisContainer2;

  @NonNull
  public final CSAisContainer aisContainer3;

  @NonNull
  public final CSAisContainer aisContainer4;

  @NonNull
  public final CSAisContainer aisContainer5;

  @NonNull
  public final CSAisContainer aisContainer6;

  @NonNull
  public final CSAisContainer aisContainer7;

  /**
   * Bound to R.id.banner2.
   */
  @NonNull
  public final ImageView imageView1;

  /**
   * Bound to R.id.btn_apps_wrapper.
   */
  @NonNull
  public final ConstraintLayout layout1;

  @NonNull
  public final Guideline guideline;

  /**
   * Bound to R.id.layer.
   */
  @NonNull
  public final ImageView imageView2;

  /**
   * Bound to R.id.logo.
   */
  @NonNull
  public final ImageView imageView3;

  /**
   * Bound to R.id.member_number.
   */
  @NonNull
  public final TextView textView1;

  /**
   * Bound to R.id.mmmDivider; it is typed as a plain View, so any widget type at that id fits.
   */
  @NonNull
  public final View divider;

  /**
   * Bound to R.id.passport.
   */
  @NonNull
  public final TextView textView2;

  /**
   * Bound to R.id.title_wrapper.
   */
  @NonNull
  public final ConstraintLayout layout2;

  private ImsmPassportHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull CSAisContainer aisContainer1, @NonNull CSAisContainer aisContainer2,
      @NonNull CSAisContainer aisContainer3, @NonNull CSAisContainer aisContainer4,
      @NonNull CSAisContainer aisContainer5, @NonNull CSAisContainer aisContainer6,
      @NonNull CSAisContainer aisContainer7, @NonNull ImageView imageView1,
      @NonNull ConstraintLayout layout1, @NonNull Guideline guideline,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull TextView textView1,
      @NonNull View divider, @NonNull TextView textView2, @NonNull ConstraintLayout layout2) {
    this.rootView = rootView;
    this.aisContainer1 = aisContainer1;
    this.aisContainer2 = aisContainer2;
    this.aisContainer3 = aisContainer3;
    this.aisContainer4 = aisContainer4;
    this.aisContainer5 = aisContainer5;
    this.aisContainer6 = aisContainer6;
    this.aisContainer7 = aisContainer7;
    this.imageView1 = imageView1;
    this.layout1 = layout1;
    this.guideline = guideline;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.textView1 = textView1;
    this.divider = divider;
    this.textView2 = textView2;
    this.layout2 = layout2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImsmPassportHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImsmPassportHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; attachToParent set to true requires a non-null
    // parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.imsm_passport_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImsmPassportHeadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // All sixteen children are required; nothing is returned until every lookup below succeeds.
      id = R.id.aisContainer1;
      CSAisContainer aisContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (aisContainer1 == null) {
        break missingId;
      }

      id = R.id.aisContainer2;
      CSAisContainer aisContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (aisContainer2 == null) {
        break missingId;
      }

      id = R.id.aisContainer3;
      CSAisContainer aisContainer3 = ViewBindings.findChildViewById(rootView, id);
      if (aisContainer3 == null) {
        break missingId;
      }

      id = R.id.aisContainer4;
      CSAisContainer aisContainer4 = ViewBindings.findChildViewById(rootView, id);
      if (aisContainer4 == null) {
        break missingId;
      }

      id = R.id.aisContainer5;
      CSAisContainer aisContainer5 = ViewBindings.findChildViewById(rootView, id);
      if (aisContainer5 == null) {
        break missingId;
      }

      id = R.id.aisContainer6;
      CSAisContainer aisContainer6 = ViewBindings.findChildViewById(rootView, id);
      if (aisContainer6 == null) {
        break missingId;
      }

      id = R.id.aisContainer7;
      CSAisContainer aisContainer7 = ViewBindings.findChildViewById(rootView, id);
      if (aisContainer7 == null) {
        break missingId;
      }

      // From this point on, the ids differ from the field names: banner2 fills imageView1, and the
      // following lookups fill layout1 to layout2 in the same order.
      id = R.id.banner2;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.btn_apps_wrapper;
      ConstraintLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.layer;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.member_number;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.mmmDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.passport;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.title_wrapper;
      ConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout.
      return new ImsmPassportHeadBinding((ConstraintLayout) rootView, aisContainer1, aisContainer2,
          aisContainer3, aisContainer4, aisContainer5, aisContainer6, aisContainer7, imageView1,
          layout1, guideline, imageView2, imageView3, textView1, divider, textView2, layout2);
    }
    // The id still holds the lookup that failed, so the message names exactly one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
