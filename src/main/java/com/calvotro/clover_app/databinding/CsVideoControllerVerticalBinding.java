/*
 * Holds typed references to the vertical video controller layout's play, mute and full-screen
 * images, its seek bar and its current and total time texts, rooted in a LinearLayout. Callers
 * inflate R.layout.cs_video_controller_vertical through either inflate overload, or pass an
 * existing root to bind. bind looks up the six children in a fixed order and returns a binding
 * only when all are present; otherwise it throws a NullPointerException naming the missing id.
 */
package com.calvotro.clover_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvotro.clover_app.R;

public final class CsVideoControllerVerticalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView csImageFull;

  @NonNull
  public final ImageView csImageMute;

  @NonNull
  public final ImageView csImagePlay;

  @NonNull
  public final SeekBar csSeekBar;

  @NonNull
  public final TextView csTextCurrent;

  @NonNull
  public final TextView csTextTotal;

  private CsVideoControllerVerticalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView csImageFull, @NonNull ImageView csImageMute, @NonNull ImageView csImagePlay,
      @NonNull SeekBar csSeekBar, @NonNull TextView csTextCurrent, @NonNull TextView csTextTotal) {
    this.rootView = rootView;
    this.csImageFull = csImageFull;
    this.csImageMute = csImageMute;
    this.csImagePlay = csImagePlay;
    this.csSeekBar = csSeekBar;
    this.csTextCurrent = csTextCurrent;
    this.csTextTotal = csTextTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsVideoControllerVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes are not turned into layout params
    // and the caller must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsVideoControllerVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cs_video_controller_vertical, parent, false);
    // The inflater was told not to attach, so this is the only place the view joins parent; a true
    // flag with a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsVideoControllerVerticalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // On any null the block is left with id still set to the failed lookup, skipping the
    // constructor and reaching the throw below.
    missingId: {
      id = R.id.cs_image_full;
      ImageView csImageFull = ViewBindings.findChildViewById(rootView, id);
      if (csImageFull == null) {
        break missingId;
      }

      id = R.id.cs_image_mute;
      ImageView csImageMute = ViewBindings.findChildViewById(rootView, id);
      if (csImageMute == null) {
        break missingId;
      }

      id = R.id.cs_image_play;
      ImageView csImagePlay = ViewBindings.findChildViewById(rootView, id);
      if (csImagePlay == null) {
        break missingId;
      }

      id = R.id.cs_seek_bar;
      SeekBar csSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (csSeekBar == null) {
        break missingId;
      }

      id = R.id.cs_text_current;
      TextView csTextCurrent = ViewBindings.findChildViewById(rootView, id);
      if (csTextCurrent == null) {
        break missingId;
      }

      id = R.id.cs_text_total;
      TextView csTextTotal = ViewBindings.findChildViewById(rootView, id);
      if (csTextTotal == null) {
        break missingId;
      }

      // Casting the root means a layout rooted in anything but a LinearLayout throws
      // ClassCastException, even after all six lookups succeed.
      return new CsVideoControllerVerticalBinding((LinearLayout) rootView, csImageFull, csImageMute,
          csImagePlay, csSeekBar, csTextCurrent, csTextTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
