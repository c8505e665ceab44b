/*
 * A single backup row in the backup list, with the view holder that draws it. The item holds a
 * display name, a file path that may be null and a Uri string. The holder puts the name in the
 * row's title and wires the delete button. On a tap it finds the hosting Activity from the view's
 * context and hands the helper both forms of the backup together with the listener.
 */
package com.calvotro.clover_app.models;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.TextView;

import com.calvotro.clover_app.R;
import com.calvotro.clover_app.adapter.CSCommonRVAdapter;
import com.calvotro.clover_app.helpers.CSBaseFileBackupHelper;

import java.io.File;

/**
 * One backup file in the backup list: its name, its path when it is a plain file (legacy storage)
 * and its Uri as a string.
 */
public class CSBackupListItem extends CSCommonRVAdapter.CSListItemModel {
    /**
     * getLayoutId returns this layout id for every backup row, and because the field is static,
     * all items share it.
     */
    public static int VIEW_TYPE = R.layout.cs_item_backup;
    private final String name;
    private final String path;
    private final String uriString;

    public CSBackupListItem(String name, String path, String uriString) {
        this.name = name;
        this.path = path;
        this.uriString = uriString;
    }

    public String getTitle() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getUriString() {
        return uriString;
    }

    @Override
    protected int getLayoutId() {
        return VIEW_TYPE;
    }

    /**
     * Shows the backup's name; its delete button asks the helper to delete the backup, and the
     * listener hears of a delete.
     */
    public static class BaseCategoryViewHolder extends CSCommonRVAdapter.CSCommonViewHolder<CSBackupListItem> {
        private final CSBaseFileBackupHelper.OnDeleteSuccessListener mOnDeleteSuccessListener;
        private final CSBaseFileBackupHelper mBackupHelper;

        public BaseCategoryViewHolder(View itemView, CSBaseFileBackupHelper.OnDeleteSuccessListener onDeleteSuccessListener,
                                      CSBaseFileBackupHelper backupHelper) {
            super(itemView);
            mOnDeleteSuccessListener = onDeleteSuccessListener;
            mBackupHelper = backupHelper;
        }

        @Override
        public void bindTo(CSBackupListItem item) {
            TextView textTitle = getView(R.id.text_title);
            textTitle.setText(item.getTitle());
            View buttonDelete = getView(R.id.button_delete);
            // The Activity is looked up when the button is tapped, not when the row is bound. A
            // null path gives the helper a null File, which leaves only the Uri string to identify
            // the backup.
            buttonDelete.setOnClickListener(v -> mBackupHelper.deleteBackup(getActivity(v.getContext()),
                    item.getPath() != null ? new File(item.getPath()) : null, item.getUriString(), mOnDeleteSuccessListener));
        }

        /**
         * Unwraps ContextWrapper layers, such as a themed wrapper, until it reaches an Activity.
         * It returns null when the chain ends without one, for example at the application context.
         */
        private static Activity getActivity(Context context) {
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }
    }
}
