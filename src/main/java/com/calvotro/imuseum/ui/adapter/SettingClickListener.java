/*
 * Dialog button that opens SettingActivity with the adapter's context and the argument 1; it does
 * not dismiss the dialog itself.
 */
package com.calvotro.imuseum.ui.adapter;

import android.content.DialogInterface;

import com.calvotro.imuseum.ui.activity.SettingActivity;

class SettingClickListener implements DialogInterface.OnClickListener {

    final MuseumRecyclerAdapter adapter;

    SettingClickListener(MuseumRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingActivity.start(adapter.context, 1);
    }
}
