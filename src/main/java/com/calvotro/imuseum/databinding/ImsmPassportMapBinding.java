/*
 * Inflates or wraps a layout whose root is a ConstraintLayout and exposes three of its child views
 * as final fields: a CSAisContainer, a SimpleMapView and a TextView. Both inflate overloads end in
 * bind. bind looks each child up by id in a fixed order and builds the binding only when all three
 * are found. Otherwise it throws a NullPointerException naming the first id it could not find.
 */
package com.calvotro.imuseum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvotro.clover_cloud.cloudpage.views.CSAisContainer;
import com.calvotro.imuseum.ui.views.SimpleMapView;

public final class ImsmPassportMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CSAisContainer aisContainer;

  @NonNull
  public final SimpleMapView mapView;

  @NonNull
  public final TextView textView;

  private ImsmPassportMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull CSAisContainer aisContainer, @NonNull SimpleMapView mapView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.aisContainer = aisContainer;
    this.mapView = mapView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImsmPassportMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImsmPassportMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only so the root receives layout parameters suited to it, and
    // attaching is done separately below. So when attachToParent is true, parent must not be null.
    View root = inflater.inflate(2131493039, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImsmPassportMapBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that was not found,
    // so the code after the block runs only on failure.
    missingId: {
      id = 2131296330;
      CSAisContainer aisContainer = ViewBindings.findChildViewById(rootView, id);
      if (aisContainer == null) {
        break missingId;
      }

      id = 2131296678;
      SimpleMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = 2131296978;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type fails with a
      // ClassCastException.
      return new ImsmPassportMapBinding((ConstraintLayout) rootView, aisContainer, mapView,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
