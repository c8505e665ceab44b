/*
 * Binds the cs_activity_widget_configure layout, a ConstraintLayout root, to twelve typed child
 * views: scroll containers, configuration and preview wrappers, a save button, a background image,
 * a title, a toolbar and two max-width layouts. Both inflate overloads hand the root to bind,
 * which resolves the twelve ids one after another and constructs the binding only after every
 * lookup succeeded. The first absent id ends the search and is reported by resource name, so ids
 * added to or removed from the layout must be mirrored in the fields, constructor and bind
 * together.
 */
package com.calvotro.clover_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvotro.clover_app.R;
import com.calvotro.clover_cloud.ui.view.CSMaxWidthLinearLayout;

public final class CsActivityWidgetConfigureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and set once in the private constructor, so references stay fixed
   * for the life of the binding; each inflate or bind call yields a separate binding.
   */
  @NonNull
  public final NestedScrollView appSpecificView;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final LinearLayout configWrapper;

  @NonNull
  public final ImageView imageBg;

  @NonNull
  public final FrameLayout previewWrapper;

  @NonNull
  public final TextView settingStyleTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CSMaxWidthLinearLayout viewAllConfig;

  @NonNull
  public final CSMaxWidthLinearLayout viewButton;

  @NonNull
  public final LinearLayout viewConfigIn;

  @NonNull
  public final NestedScrollView viewConfigOut;

  @NonNull
  public final FrameLayout viewPreview;

  /**
   * Private, so instances come only from bind, which passes views in parameter order; swapping
   * same-typed arguments there, such as viewAllConfig and viewButton, configWrapper and
   * viewConfigIn, or previewWrapper and viewPreview, would still compile and silently exchange
   * views.
   */
  private CsActivityWidgetConfigureBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView appSpecificView, @NonNull Button buttonSave,
      @NonNull LinearLayout configWrapper, @NonNull ImageView imageBg,
      @NonNull FrameLayout previewWrapper, @NonNull TextView settingStyleTitle,
      @NonNull Toolbar toolbar, @NonNull CSMaxWidthLinearLayout viewAllConfig,
      @NonNull CSMaxWidthLinearLayout viewButton, @NonNull LinearLayout viewConfigIn,
      @NonNull NestedScrollView viewConfigOut, @NonNull FrameLayout viewPreview) {
    this.rootView = rootView;
    this.appSpecificView = appSpecificView;
    this.buttonSave = buttonSave;
    this.configWrapper = configWrapper;
    this.imageBg = imageBg;
    this.previewWrapper = previewWrapper;
    this.settingStyleTitle = settingStyleTitle;
    this.toolbar = toolbar;
    this.viewAllConfig = viewAllConfig;
    this.viewButton = viewButton;
    this.viewConfigIn = viewConfigIn;
    this.viewConfigOut = viewConfigOut;
    this.viewPreview = viewPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsActivityWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsActivityWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached afterwards only on request; with attachToParent
    // true a null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.cs_activity_widget_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsActivityWidgetConfigureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow the field order; if toolbar is absent, checking stops at the seventh lookup
    // and the message names R.id.toolbar even when later views are also missing.
    missingId: {
      id = R.id.app_specific_view;
      NestedScrollView appSpecificView = ViewBindings.findChildViewById(rootView, id);
      if (appSpecificView == null) {
        break missingId;
      }

      id = R.id.button_save;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.config_wrapper;
      LinearLayout configWrapper = ViewBindings.findChildViewById(rootView, id);
      if (configWrapper == null) {
        break missingId;
      }

      id = R.id.image_bg;
      ImageView imageBg = ViewBindings.findChildViewById(rootView, id);
      if (imageBg == null) {
        break missingId;
      }

      id = R.id.preview_wrapper;
      FrameLayout previewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (previewWrapper == null) {
        break missingId;
      }

      id = R.id.setting_style_title;
      TextView settingStyleTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingStyleTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_all_config;
      // viewAllConfig and viewButton share a type, so only the id tells them apart; a mixed-up id
      // would still bind without error.
      CSMaxWidthLinearLayout viewAllConfig = ViewBindings.findChildViewById(rootView, id);
      if (viewAllConfig == null) {
        break missingId;
      }

      id = R.id.view_button;
      CSMaxWidthLinearLayout viewButton = ViewBindings.findChildViewById(rootView, id);
      if (viewButton == null) {
        break missingId;
      }

      id = R.id.view_config_in;
      LinearLayout viewConfigIn = ViewBindings.findChildViewById(rootView, id);
      if (viewConfigIn == null) {
        break missingId;
      }

      id = R.id.view_config_out;
      NestedScrollView viewConfigOut = ViewBindings.findChildViewById(rootView, id);
      if (viewConfigOut == null) {
        break missingId;
      }

      id = R.id.view_preview;
      FrameLayout viewPreview = ViewBindings.findChildViewById(rootView, id);
      if (viewPreview == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all twelve children were found.
      return new CsActivityWidgetConfigureBinding((ConstraintLayout) rootView, appSpecificView,
          buttonSave, configWrapper, imageBg, previewWrapper, settingStyleTitle, toolbar,
          viewAllConfig, viewButton, viewConfigIn, viewConfigOut, viewPreview);
    }
    // Reached only through break, with id holding the id whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
