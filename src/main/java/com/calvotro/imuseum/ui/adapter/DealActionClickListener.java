/*
 * Dialog button that passes the given ActionEntity to Presenter.dealWithAction with the adapter's
 * context and then closes the dialog.
 */
package com.calvotro.imuseum.ui.adapter;

import android.content.DialogInterface;

import com.calvotro.imuseum.models.ActionEntity;
import com.calvotro.imuseum.presenter.Presenter;

class DealActionClickListener implements DialogInterface.OnClickListener {

    final MuseumRecyclerAdapter adapter;
    final ActionEntity entity;

    DealActionClickListener(MuseumRecyclerAdapter adapter, ActionEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The action is handled before the dialog is dismissed.
        Presenter.dealWithAction(adapter.context, entity);
        dialog.dismiss();
    }
}
