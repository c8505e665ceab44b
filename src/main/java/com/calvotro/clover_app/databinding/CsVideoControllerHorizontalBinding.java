/*
 * Collects the controls of the horizontal video controller layout: full-screen, mute and play
 * images, a seek bar, and current and total time texts, under a LinearLayout root. The inflate
 * overloads inflate R.layout.cs_video_controller_horizontal and delegate to bind, which resolves
 * all six children by id and constructs the binding only when each lookup succeeds. Its fields and
 * lookup order match those of the vertical controller binding, so code reads the same against
 * either, though the two are distinct types.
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

public final class CsVideoControllerHorizontalBinding implements ViewBinding {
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

  private CsVideoControllerHorizontalBinding(@NonNull LinearLayout rootView,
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
  public static CsVideoControllerHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsVideoControllerHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply the root's layout attributes for that parent type;
    // attachment happens only through the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.cs_video_controller_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsVideoControllerHorizontalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so the code after the block reports the first missing
    // control in the order full, mute, play, seek bar, current, total.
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

      return new CsVideoControllerHorizontalBinding((LinearLayout) rootView, csImageFull,
          csImageMute, csImagePlay, csSeekBar, csTextCurrent, csTextTotal);
    }
    // getResourceName gives the package-qualified name of the missing id, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
