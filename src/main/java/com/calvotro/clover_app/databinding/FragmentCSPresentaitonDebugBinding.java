/*
 * Holds typed references to the twenty-five child views of the fragment_c_s_presentaiton_debug
 * layout, under a FrameLayout root. Both inflate overloads build the view tree from that layout
 * and end in bind. bind looks up every child by id in a fixed order and only then calls the
 * private constructor, so a built binding holds no null view. A missing id stops the lookups and
 * throws a NullPointerException that names the resource, and a root that is not a FrameLayout
 * fails the cast.
 */
package com.calvotro.clover_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvotro.clover_app.R;

/**
 * Fourteen of the fields are Buttons, seven are EditTexts, three are TextViews and one is a
 * Switch; each is final and set once by bind.
 */
public final class FragmentCSPresentaitonDebugBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button addAdJson;

  @NonNull
  public final Button buttonUseCloudPageUrl;

  @NonNull
  public final Button buttonUseSyncUrl;

  @NonNull
  public final Button buttonUseUserUrl;

  @NonNull
  public final Button clearAdJson;

  @NonNull
  public final Button clearAppStartInfo;

  @NonNull
  public final Button clearHistory;

  @NonNull
  public final EditText editAdJson;

  @NonNull
  public final EditText editCloudPageUrl;

  @NonNull
  public final EditText editSyncUrl;

  @NonNull
  public final EditText editTriggerCustom;

  @NonNull
  public final EditText editTriggerInviewCustom;

  @NonNull
  public final EditText editUserUrl;

  /**
   * Typed as the framework android.widget.Switch, so the layout's view with this id must be that
   * class or a subclass.
   */
  @NonNull
  public final Switch switchIsDebug;

  @NonNull
  public final TextView textAppStartInfo;

  @NonNull
  public final TextView textPackageName;

  @NonNull
  public final TextView textPresentation;

  /**
   * Unlike the other text-prefixed fields this one is an EditText, so the layout must declare an
   * editable view under text_url.
   */
  @NonNull
  public final EditText textUrl;

  @NonNull
  public final Button triggerCustom;

  @NonNull
  public final Button triggerForeground;

  @NonNull
  public final Button triggerInView;

  @NonNull
  public final Button triggerLaunch;

  @NonNull
  public final Button triggerLaunchDouble;

  @NonNull
  public final Button triggerPreInView;

  @NonNull
  public final Button triggerUrl;

  /**
   * Private, so bind is the only way in; it receives views already checked non-null, in the same
   * order as the field declarations.
   */
  private FragmentCSPresentaitonDebugBinding(@NonNull FrameLayout rootView,
      @NonNull Button addAdJson, @NonNull Button buttonUseCloudPageUrl,
      @NonNull Button buttonUseSyncUrl, @NonNull Button buttonUseUserUrl,
      @NonNull Button clearAdJson, @NonNull Button clearAppStartInfo,
      @NonNull Button clearHistory, @NonNull EditText editAdJson,
      @NonNull EditText editCloudPageUrl, @NonNull EditText editSyncUrl,
      @NonNull EditText editTriggerCustom, @NonNull EditText editTriggerInviewCustom,
      @NonNull EditText editUserUrl, @NonNull Switch switchIsDebug,
      @NonNull TextView textAppStartInfo, @NonNull TextView textPackageName,
      @NonNull TextView textPresentation, @NonNull EditText textUrl, @NonNull Button triggerCustom,
      @NonNull Button triggerForeground, @NonNull Button triggerInView,
      @NonNull Button triggerLaunch, @NonNull Button triggerLaunchDouble,
      @NonNull Button triggerPreInView, @NonNull Button triggerUrl) {
    this.rootView = rootView;
    this.addAdJson = addAdJson;
    this.buttonUseCloudPageUrl = buttonUseCloudPageUrl;
    this.buttonUseSyncUrl = buttonUseSyncUrl;
    this.buttonUseUserUrl = buttonUseUserUrl;
    this.clearAdJson = clearAdJson;
    this.clearAppStartInfo = clearAppStartInfo;
    this.clearHistory = clearHistory;
    this.editAdJson = editAdJson;
    this.editCloudPageUrl = editCloudPageUrl;
    this.editSyncUrl = editSyncUrl;
    this.editTriggerCustom = editTriggerCustom;
    this.editTriggerInviewCustom = editTriggerInviewCustom;
    this.editUserUrl = editUserUrl;
    this.switchIsDebug = switchIsDebug;
    this.textAppStartInfo = textAppStartInfo;
    this.textPackageName = textPackageName;
    this.textPresentation = textPresentation;
    this.textUrl = textUrl;
    this.triggerCustom = triggerCustom;
    this.triggerForeground = triggerForeground;
    this.triggerInView = triggerInView;
    this.triggerLaunch = triggerLaunch;
    this.triggerLaunchDouble = triggerLaunchDouble;
    this.triggerPreInView = triggerPreInView;
    this.triggerUrl = triggerUrl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same root instance on every call, so callers can add it to a container or read
    // it repeatedly without inflating again.
    return rootView;
  }

  @NonNull
  public static FragmentCSPresentaitonDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no parent to resolve against
    // and the result is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCSPresentaitonDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater builds layout params from it
    // without adding the view yet.
    View root = inflater.inflate(R.layout.fragment_c_s_presentaiton_debug, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null; the parent's annotation allows null
      // only when attachToParent is false.
      parent.addView(root);
    }
    // Binding runs after attaching, so on a missing view the root may already be in the parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentCSPresentaitonDebugBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Setting id before each lookup is what lets the code after the block report which view was
      // missing.
      id = R.id.add_ad_json;
      // findChildViewById searches the views under rootView rather than rootView itself, and its
      // generic result is cast to Button on assignment, so a view with this id but another type
      // throws ClassCastException.
      Button addAdJson = ViewBindings.findChildViewById(rootView, id);
      if (addAdJson == null) {
        break missingId;
      }

      id = R.id.button_use_cloud_page_url;
      Button buttonUseCloudPageUrl = ViewBindings.findChildViewById(rootView, id);
      if (buttonUseCloudPageUrl == null) {
        break missingId;
      }

      id = R.id.button_use_sync_url;
      Button buttonUseSyncUrl = ViewBindings.findChildViewById(rootView, id);
      if (buttonUseSyncUrl == null) {
        break missingId;
      }

      id = R.id.button_use_user_url;
      Button buttonUseUserUrl = ViewBindings.findChildViewById(rootView, id);
      if (buttonUseUserUrl == null) {
        break missingId;
      }

      id = R.id.clear_ad_json;
      Button clearAdJson = ViewBindings.findChildViewById(rootView, id);
      if (clearAdJson == null) {
        break missingId;
      }

      id = R.id.clear_app_start_info;
      Button clearAppStartInfo = ViewBindings.findChildViewById(rootView, id);
      if (clearAppStartInfo == null) {
        break missingId;
      }

      id = R.id.clear_history;
      Button clearHistory = ViewBindings.findChildViewById(rootView, id);
      if (clearHistory == null) {
        break missingId;
      }

      id = R.id.edit_ad_json;
      EditText editAdJson = ViewBindings.findChildViewById(rootView, id);
      if (editAdJson == null) {
        break missingId;
      }

      id = R.id.edit_cloud_page_url;
      EditText editCloudPageUrl = ViewBindings.findChildViewById(rootView, id);
      if (editCloudPageUrl == null) {
        break missingId;
      }

      id = R.id.edit_sync_url;
      EditText editSyncUrl = ViewBindings.findChildViewById(rootView, id);
      if (editSyncUrl == null) {
        break missingId;
      }

      id = R.id.edit_trigger_custom;
      EditText editTriggerCustom = ViewBindings.findChildViewById(rootView, id);
      if (editTriggerCustom == null) {
        break missingId;
      }

      id = R.id.edit_trigger_inview_custom;
      EditText editTriggerInviewCustom = ViewBindings.findChildViewById(rootView, id);
      if (editTriggerInviewCustom == null) {
        break missingId;
      }

      id = R.id.edit_user_url;
      EditText editUserUrl = ViewBindings.findChildViewById(rootView, id);
      if (editUserUrl == null) {
        break missingId;
      }

      id = R.id.switch_is_debug;
      // A view found under switch_is_debug must be a Switch; a different widget class fails the
      // assignment cast rather than reaching the missing-id path.
      Switch switchIsDebug = ViewBindings.findChildViewById(rootView, id);
      if (switchIsDebug == null) {
        break missingId;
      }

      id = R.id.text_app_start_info;
      TextView textAppStartInfo = ViewBindings.findChildViewById(rootView, id);
      if (textAppStartInfo == null) {
        break missingId;
      }

      id = R.id.text_package_name;
      TextView textPackageName = ViewBindings.findChildViewById(rootView, id);
      if (textPackageName == null) {
        break missingId;
      }

      id = R.id.text_presentation;
      TextView textPresentation = ViewBindings.findChildViewById(rootView, id);
      if (textPresentation == null) {
        break missingId;
      }

      id = R.id.text_url;
      // The lookups are ordered by field name, not by layout position; if both text_url and
      // trigger_url were absent, text_url is the one reported.
      EditText textUrl = ViewBindings.findChildViewById(rootView, id);
      if (textUrl == null) {
        break missingId;
      }

      id = R.id.trigger_custom;
      Button triggerCustom = ViewBindings.findChildViewById(rootView, id);
      if (triggerCustom == null) {
        break missingId;
      }

      id = R.id.trigger_foreground;
      Button triggerForeground = ViewBindings.findChildViewById(rootView, id);
      if (triggerForeground == null) {
        break missingId;
      }

      id = R.id.trigger_in_view;
      Button triggerInView = ViewBindings.findChildViewById(rootView, id);
      if (triggerInView == null) {
        break missingId;
      }

      id = R.id.trigger_launch;
      Button triggerLaunch = ViewBindings.findChildViewById(rootView, id);
      if (triggerLaunch == null) {
        break missingId;
      }

      id = R.id.trigger_launch_double;
      Button triggerLaunchDouble = ViewBindings.findChildViewById(rootView, id);
      if (triggerLaunchDouble == null) {
        break missingId;
      }

      id = R.id.trigger_pre_in_view;
      Button triggerPreInView = ViewBindings.findChildViewById(rootView, id);
      if (triggerPreInView == null) {
        break missingId;
      }

      // Last check; reaching past it means all twenty-five views were found.
      id = R.id.trigger_url;
      Button triggerUrl = ViewBindings.findChildViewById(rootView, id);
      if (triggerUrl == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a wrong root type surfaces only when
      // no view is missing.
      return new FragmentCSPresentaitonDebugBinding((FrameLayout) rootView, addAdJson,
          buttonUseCloudPageUrl, buttonUseSyncUrl, buttonUseUserUrl, clearAdJson, clearAppStartInfo,
          clearHistory, editAdJson, editCloudPageUrl, editSyncUrl, editTriggerCustom,
          editTriggerInviewCustom, editUserUrl, switchIsDebug, textAppStartInfo, textPackageName,
          textPresentation, textUrl, triggerCustom, triggerForeground, triggerInView, triggerLaunch,
          triggerLaunchDouble, triggerPreInView, triggerUrl);
    }
    // id still holds the value set just before the failed lookup; getResourceName turns it into
    // the package:type/entry form, for example ending in id/clear_history when that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is used for a missing view just as bind in FragmentBlankBinding uses it
    // for a null root.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
