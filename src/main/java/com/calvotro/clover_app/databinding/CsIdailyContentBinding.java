/*
 * Binds the content layout with a cover image, a title, a summary and a CSDynamicLineTextView body
 * under a LinearLayout root. inflate builds the view tree, optionally attaches it, and passes the
 * root to bind. bind resolves the four children by id and keeps them in final public fields. The
 * binding is created only after every lookup succeeds. A missing id makes bind throw a
 * NullPointerException naming that id, so renaming an id in the layout breaks this class at run
 * time.
 */
package com.calvotro.clover_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvotro.clover_app.R;
import com.calvotro.clover_app.views.CSDynamicLineTextView;

public final class CsIdailyContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView csImageCover;

  @NonNull
  public final CSDynamicLineTextView csTextContent;

  @NonNull
  public final TextView csTextSummary;

  @NonNull
  public final TextView csTextTitle;

  private CsIdailyContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView csImageCover,
      @NonNull CSDynamicLineTextView csTextContent, @NonNull TextView csTextSummary,
      @NonNull TextView csTextTitle) {
    this.rootView = rootView;
    this.csImageCover = csImageCover;
    this.csTextContent = csTextContent;
    this.csTextSummary = csTextSummary;
    this.csTextTitle = csTextTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsIdailyContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsIdailyContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the inflated root, not the parent, so bind always
    // searches the right subtree. The parent supplies layout parameters, and attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.cs_idaily_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsIdailyContentBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Children are checked in the order cover, content, summary, title, so the first missing one
    // in that order is the one reported. For example, if both summary and title are absent, the
    // message names cs_text_summary.
    missingId: {
      id = R.id.cs_image_cover;
      ImageView csImageCover = ViewBindings.findChildViewById(rootView, id);
      if (csImageCover == null) {
        break missingId;
      }

      id = R.id.cs_text_content;
      // The lookup yields CSDynamicLineTextView directly, so a view of another class at this id is
      // not caught by the null check.
      CSDynamicLineTextView csTextContent = ViewBindings.findChildViewById(rootView, id);
      if (csTextContent == null) {
        break missingId;
      }

      id = R.id.cs_text_summary;
      TextView csTextSummary = ViewBindings.findChildViewById(rootView, id);
      if (csTextSummary == null) {
        break missingId;
      }

      id = R.id.cs_text_title;
      TextView csTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (csTextTitle == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed. A non-LinearLayout root then
      // throws ClassCastException.
      return new CsIdailyContentBinding((LinearLayout) rootView, csImageCover, csTextContent,
          csTextSummary, csTextTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
