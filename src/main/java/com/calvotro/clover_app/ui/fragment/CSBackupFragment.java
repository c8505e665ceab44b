/*
 * Lists backup files from a CSBaseFileBackupHelper and offers buttons to create or import a
 * backup. The helper is set through newInstance before the view exists. initView builds the
 * adapter with a factory that makes one holder type and passes refreshBackupData as the delete
 * callback, so a deleted item reloads the list. refreshBackupData rereads the helper's file list
 * and, once a list is shown, applies the change through DiffUtil. A backup runs as a coroutine in
 * the fragment's lifecycle scope; when it ends, the list reloads and scrolls to the top.
 */
package com.calvotro.clover_app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.clover_app.R;
import com.calvotro.clover_app.adapter.CSCommonRVAdapter;
import com.calvotro.clover_app.helpers.CSBaseFileBackupHelper;
import com.calvotro.clover_app.models.CSBackupListItem;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public class CSBackupFragment extends Fragment {
    CSBaseFileBackupHelper mBackUpHelper;
    private CSCommonRVAdapter mRVAdapter;

    private static class CSBackupRVFactory extends CSCommonRVAdapter.CSCommonRVFactory {
        CSBaseFileBackupHelper.OnDeleteSuccessListener mOnDeleteSuccessListener;
        CSBaseFileBackupHelper mBaseBackUpHelper;

        CSBackupRVFactory(Context context, CSBaseFileBackupHelper.OnDeleteSuccessListener onDeleteSuccessListener, CSBaseFileBackupHelper backupHelper) {
            super(context);
            this.mOnDeleteSuccessListener = onDeleteSuccessListener;
            this.mBaseBackUpHelper = backupHelper;
        }

        @Override
        protected CSCommonRVAdapter.CSCommonViewHolder createViewHolder(View view, int layoutId) {
            // Only CSBackupListItem.VIEW_TYPE gets a holder; any other view type returns null.
            if (layoutId == CSBackupListItem.VIEW_TYPE) {
                return new CSBackupListItem.BaseCategoryViewHolder(view, mOnDeleteSuccessListener, mBaseBackUpHelper);
            }
            return null;
        }


    }

    // Hook for subclasses to style the backup and import buttons
    protected void setButtonStyle(Button button) {

    }

    private void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.list_backup);


        Button button_backup = view.findViewById(R.id.button_backup);
        Button button_import = view.findViewById(R.id.button_import);
        setButtonStyle(button_backup);
        setButtonStyle(button_import);

        // Data is set before the adapter is attached. The adapter's list is still null at that
        // point, so this first refresh sets the data without a diff.
        mRVAdapter = new CSCommonRVAdapter(new CSBackupRVFactory(getContext(), this::refreshBackupData, mBackUpHelper));
        refreshBackupData();
        recyclerView.setAdapter(mRVAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        button_import.setOnClickListener((v) -> {
            mBackUpHelper.selectImportBackup(getActivity());
        });
        button_backup.setOnClickListener((v) -> {
            // doBackup is called as a suspend function with the coroutine's continuation. The
            // completion handler runs whether the job finishes, fails or is cancelled, so the list
            // is reloaded in every case.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> mBackUpHelper.doBackup(getActivity(), continuation)).invokeOnCompletion(t -> {
                refreshBackupData();
                recyclerView.scrollToPosition(0);
                return Unit.INSTANCE;
            });
        });


    }

    public static CSBackupFragment newInstance(CSBaseFileBackupHelper backupHelper) {

        CSBackupFragment fragment = new CSBackupFragment();
        fragment.setBackUpHelper(backupHelper);
        return fragment;
    }

    public CSBaseFileBackupHelper getBackUpHelper() {
        return mBackUpHelper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_csbackup, container, false);
        initView(view);
        return view;
    }

    public void refreshBackupData() {
        // Returns early before initView has made the adapter, or while no helper is set.
        if (mRVAdapter == null || mBackUpHelper == null) {
            return;
        }
        List<CSBackupListItem> backupListItems = mBackUpHelper.getFileList();
        List dataList = mRVAdapter.getDataList();
        if (dataList != null) {
            // With detectMoves true, DiffUtil also reports reordered titles as moves. The new list
            // must be in the adapter before dispatchUpdatesTo, because the notify calls make
            // RecyclerView read the adapter's current list.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallBack(dataList, backupListItems), true);
            mRVAdapter.setDataList(backupListItems);
            diffResult.dispatchUpdatesTo(mRVAdapter);
        } else {
            mRVAdapter.setDataList(backupListItems);
        }
    }

    public CSBackupFragment setBackUpHelper(CSBaseFileBackupHelper backUpHelper) {
        mBackUpHelper = backUpHelper;
        return this;
    }

    private static class DiffCallBack extends DiffUtil.Callback {
        private List<CSBackupListItem> mOldDatas, mNewDatas;

        public DiffCallBack(List<CSBackupListItem> datas, List<CSBackupListItem> mNewDatas) {
            this.mOldDatas = datas;
            this.mNewDatas = mNewDatas;
        }

        @Override
        public int getOldListSize() {
            return mOldDatas != null ? mOldDatas.size() : 0;
        }

        @Override
        public int getNewListSize() {
            return mNewDatas != null ? mNewDatas.size() : 0;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Items are matched by title, so two entries with equal titles count as the same item.
            // getTitle must not return null for an old item.
            return mOldDatas.get(oldItemPosition).getTitle().equals(mNewDatas.get(newItemPosition).getTitle());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Returning true means a matched item is never rebound for a content change.
            return true;
        }
    }

}
