/*
 * Dialog button handler that only dismisses the dialog; the adapter passed to the constructor is
 * not kept.
 */
package com.calvotro.imuseum.ui.adapter;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    DismissClickListener(MuseumRecyclerAdapter adapter) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
