/*
 * Binds a title/subtitle layout whose root is a LinearLayoutCompat, with a header image, a
 * CardView main container and a bottom FrameLayout. inflate creates the tree and delegates to
 * bind, which resolves five required children by id and returns a binding whose public fields
 * expose them. The root is also exposed a second time as layoutTitleSubtitle. A missing child
 * produces a NullPointerException carrying the resource name of the first id not found.
 */
package com.calvotro.clover_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvotro.clover_app.R;

public final class CsHybridTitleSubtitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final FrameLayout layoutBottomContainer;

  @NonNull
  public final CardView layoutMainContainer;

  /**
   * Not a looked-up child: bind assigns the cast root, so this is the same instance getRoot()
   * returns.
   */
  @NonNull
  public final LinearLayoutCompat layoutTitleSubtitle;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTitle;

  private CsHybridTitleSubtitleBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView imageHeader, @NonNull FrameLayout layoutBottomContainer,
      @NonNull CardView layoutMainContainer, @NonNull LinearLayoutCompat layoutTitleSubtitle,
      @NonNull TextView textSubTitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageHeader = imageHeader;
    this.layoutBottomContainer = layoutBottomContainer;
    this.layoutMainContainer = layoutMainContainer;
    this.layoutTitleSubtitle = layoutTitleSubtitle;
    this.textSubTitle = textSubTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CsHybridTitleSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsHybridTitleSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so the returned view is always the layout
    // root. The parent is still passed so the root gets matching layout parameters. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.cs_hybrid_title_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsHybridTitleSubtitleBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Order of lookups decides which id an error names. With image_header and text_title both
    // missing, only image_header is reported, because the block exits on the first null.
    missingId: {
      id = R.id.image_header;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.layout_bottom_container;
      FrameLayout layoutBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomContainer == null) {
        break missingId;
      }

      id = R.id.layout_main_container;
      // layout_main_container is typed CardView here, while the banner layout types the same id as
      // FrameLayout, so each binding expects the view class of its own layout.
      CardView layoutMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainContainer == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat fails here with ClassCastException, not with the
      // missing-view message.
      LinearLayoutCompat layoutTitleSubtitle = (LinearLayoutCompat) rootView;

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

      return new CsHybridTitleSubtitleBinding((LinearLayoutCompat) rootView, imageHeader,
          layoutBottomContainer, layoutMainContainer, layoutTitleSubtitle, textSubTitle, textTitle);
    }
    // id still holds the last value assigned before the break, which is the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
