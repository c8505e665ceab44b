/*
 * Binds a layout rooted in a ConstraintLayout that holds three ImageViews, a TextView and a
 * CardView. inflate creates the tree and optionally attaches it to parent, then bind resolves the
 * five children one at a time in a fixed order. All five must exist for a binding to be built. The
 * first one missing stops the lookups and raises a NullPointerException carrying its resource
 * name. The fields are final, so a binding stays tied to the one view tree it was built from.
 */
package com.calvotro.imuseum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPassportCardBinding implements ViewBinding {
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

  @NonNull
  public final CardView cardView;

  private ItemPassportCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView firstImageView, @NonNull ImageView secondImageView,
      @NonNull ImageView thirdImageView, @NonNull TextView textView, @NonNull CardView cardView) {
    this.rootView = rootView;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.thirdImageView = thirdImageView;
    this.textView = textView;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPassportCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPassportCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters. Attachment happens through addView below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131493137, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPassportCardBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Five lookups run in order: three images, the text, then the card. Each stores its id in id
    // before looking, so a break leaves the failing id there.
    missingId: {
      id = 2131296559;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = 2131296599;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = 2131296619;
      ImageView thirdImageView = ViewBindings.findChildViewById(rootView, id);
      if (thirdImageView == null) {
        break missingId;
      }

      id = 2131296978;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131297036;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; the root is cast to ConstraintLayout.
      return new ItemPassportCardBinding((ConstraintLayout) rootView, firstImageView,
          secondImageView, thirdImageView, textView, cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
