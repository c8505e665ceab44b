/*
 * Binds a layout rooted in a ConstraintLayout with three ImageViews and one TextView. inflate
 * turns a fixed layout id into a view tree, attaching it to parent only on request, and passes it
 * to bind. bind searches for the four children in order. It either returns a binding that holds
 * them as final fields or throws a NullPointerException that names the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MultipleAvatarActionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final ImageView thirdImageView;

  @NonNull
  public final TextView textView;

  private MultipleAvatarActionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView firstImageView, @NonNull ImageView secondImageView,
      @NonNull ImageView thirdImageView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.thirdImageView = thirdImageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultipleAvatarActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultipleAvatarActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here, so parent only sets layout parameters. attachToParent true requires a
    // non-null parent, since addView is then called on it.
    View root = inflater.inflate(2131493203, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultipleAvatarActionItemBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // The images are looked up before the text. A break at any step skips the rest, so later views
    // are not searched once one is missing.
    missingId: {
      id = 2131296605;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = 2131296606;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = 2131296607;
      ImageView thirdImageView = ViewBindings.findChildViewById(rootView, id);
      if (thirdImageView == null) {
        break missingId;
      }

      id = 2131296978;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new MultipleAvatarActionItemBinding((ConstraintLayout) rootView, firstImageView,
          secondImageView, thirdImageView, textView);
    }
    // Runs only after a break, with id holding the failing lookup, and always ends in an
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
