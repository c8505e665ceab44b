/*
 * Wraps the cs_action_item_button_bagde layout: a ConstraintLayout root with an icon ImageView
 * plus title and subtitle TextViews, exposed as public final fields. The two-argument inflate
 * builds the view tree and hands it to bind, which resolves every child by id before constructing
 * the object, so a returned binding never has a null field.
 */
package com.calvotro.clover_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvotro.clover_cloud.R;

public final class CsActionItemButtonBagdeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTitle;

  private CsActionItemButtonBagdeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageIcon, @NonNull TextView textSubTitle,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.textSubTitle = textSubTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsActionItemButtonBagdeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params for any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsActionItemButtonBagdeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cs_action_item_button_bagde, parent, false);
    // Adding here instead of passing true to inflate keeps the inflated value the layout root
    // itself rather than the parent; a null parent with attachToParent true throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsActionItemButtonBagdeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its id.
    int id;
    missingId: {
      // Lookups run icon, subtitle, title; the first one returning null ends the block with id
      // still set to it, and getResourceName turns that integer into a package:type/name string
      // for the message.
      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.text_sub_title;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new CsActionItemButtonBagdeBinding((ConstraintLayout) rootView, imageIcon,
          textSubTitle, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
