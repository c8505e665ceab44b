/*
 * Dialog button handler that opens a second dialog asking the user to confirm logging out. The
 * positive button shows the cancel text and only dismisses. The negative button shows the confirm
 * text and calls Presenter.clearUserInfo with the adapter's context.
 */
package com.calvotro.imuseum.ui.adapter;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.calvotro.imuseum.R;
import com.calvotro.imuseum.presenter.Presenter;

class ClearUserInfoClickListener implements DialogInterface.OnClickListener {

    final MuseumRecyclerAdapter adapter;

    ClearUserInfoClickListener(MuseumRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new AlertDialog.Builder(adapter.getContext())
                .setTitle(R.string.logout_title)
                .setPositiveButton(R.string.logout_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.logout_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // User info is cleared first and the dialog is dismissed afterwards.
                        Presenter.clearUserInfo(adapter.getContext());
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
