/*
 * Binds the fragment_csbackup layout, a LinearLayout root holding two AppCompatButtons, a
 * RecyclerView and a TextView. inflate builds the tree and passes it to bind, which looks up the
 * four children in order and builds the binding only when all are present. The first absent id
 * ends the lookups with a NullPointerException naming that resource.
 */
package com.calvotro.clover_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvotro.clover_app.R;

public final class FragmentCsbackupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the AppCompat button, so the view under button_backup must be that class or a
   * subclass.
   */
  @NonNull
  public final AppCompatButton buttonBackup;

  @NonNull
  public final AppCompatButton buttonImport;

  @NonNull
  public final RecyclerView listBackup;

  @NonNull
  public final TextView textHint;

  private FragmentCsbackupBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonBackup, @NonNull AppCompatButton buttonImport,
      @NonNull RecyclerView listBackup, @NonNull TextView textHint) {
    this.rootView = rootView;
    this.buttonBackup = buttonBackup;
    this.buttonImport = buttonImport;
    this.listBackup = listBackup;
    this.textHint = textHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCsbackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCsbackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by hand below, so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_csbackup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCsbackupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is recorded before each lookup so the throw after the block can name the view that was
      // not found.
      id = R.id.button_backup;
      AppCompatButton buttonBackup = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackup == null) {
        break missingId;
      }

      id = R.id.button_import;
      AppCompatButton buttonImport = ViewBindings.findChildViewById(rootView, id);
      if (buttonImport == null) {
        break missingId;
      }

      id = R.id.list_backup;
      // A view under list_backup that is not a RecyclerView throws ClassCastException here instead
      // of reaching the missing-id path.
      RecyclerView listBackup = ViewBindings.findChildViewById(rootView, id);
      if (listBackup == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root cast is checked last.
      return new FragmentCsbackupBinding((LinearLayout) rootView, buttonBackup, buttonImport,
          listBackup, textHint);
    }
    // For example, a layout lacking text_hint yields a message ending in id/text_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
