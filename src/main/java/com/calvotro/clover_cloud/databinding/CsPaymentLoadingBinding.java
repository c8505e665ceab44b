/*
 * Gives typed access to the payment loading layout: a circular progress indicator and two text
 * views for the title and content. inflate builds the layout and passes its root to bind. bind
 * looks up the three children by id and fails on the first one that is absent, so a binding that
 * is returned holds only non-null views.
 */
package com.calvotro.clover_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvotro.clover_cloud.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class CsPaymentLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textTitle;

  private CsPaymentLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull CircularProgressIndicator progress, @NonNull TextView textContent,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.progress = progress;
    this.textContent = textContent;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsPaymentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsPaymentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params here; attaching is done by hand afterwards and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cs_payment_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsPaymentLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checks progress, then text_content, then text_title. id is reassigned before each lookup, so
    // it names whichever view was missing when the block is left early.
    missingId: {
      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Requires the inflated root itself to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new CsPaymentLoadingBinding((FrameLayout) rootView, progress, textContent, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying the resource name, rather than as
    // a null field later on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
