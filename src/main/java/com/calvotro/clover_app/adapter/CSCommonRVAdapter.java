/*
 * Drives a RecyclerView from a list of item models whose view type is a layout resource id. The
 * adapter asks each model for its view type and stable id. It hands the type to an abstract
 * factory that inflates the layout and picks a concrete holder, then passes the model to that
 * holder's bindTo. Holders cache child views by id, so the chained setters search the item view
 * once per id. A data list must be set before any position is asked for; only getItemCount
 * tolerates a null list.
 */
package com.calvotro.clover_app.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CSCommonRVAdapter extends RecyclerView.Adapter<CSCommonRVAdapter.CSCommonViewHolder> {
    private CSCommonRVFactory mViewHolderFactory;
    private List<? extends CSListItemModel> mDataList;

    public CSCommonRVAdapter(CSCommonRVFactory viewHolderFactory) {
        this.mViewHolderFactory = viewHolderFactory;
    }

    public List<? extends CSListItemModel> getDataList() {
        return mDataList;
    }

    /**
     * Replaces the reference only and notifies nothing, so callers must dispatch change events
     * themselves, as a DiffUtil result does after the swap.
     */
    public void setDataList(List<? extends CSListItemModel> mDataList) {
        this.mDataList = mDataList;
    }

    @Override
    public int getItemViewType(int position) {
        return mDataList.get(position).getItemViewType();
    }

    @Override
    public long getItemId(int position) {
        return mDataList.get(position).getItemStableId();
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public CSCommonViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int layoutId) {
        return mViewHolderFactory.createViewHolder(viewGroup, layoutId);
    }

    @Override
    public void onBindViewHolder(@NonNull CSCommonViewHolder holder, int position) {
        CSListItemModel itemModel = mDataList.get(position);
        holder.bindTo(itemModel);
    }


    public static abstract class CSListItemModel {
        protected int layoutId;

        protected abstract int getLayoutId();

        protected CSListItemModel() {
            // getLayoutId runs before the subclass's field initializers and constructor body, so
            // it must return a value that does not depend on subclass fields.
            this.layoutId = getLayoutId();
        }

        public int getItemViewType() {
            return layoutId;
        }

        public long getItemStableId() {
            // -1 equals RecyclerView.NO_ID, so models without an override report no stable id.
            return -1;
        }
    }

    public static abstract class CSCommonRVFactory {
        LayoutInflater mInflater;

        public CSCommonRVFactory(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public CSCommonViewHolder createViewHolder(ViewGroup viewGroup, int layoutId) {
            return createViewHolder(mInflater.inflate(getLayoutIdByType(layoutId), viewGroup, false), layoutId);
        }

        protected abstract CSCommonViewHolder createViewHolder(View view, int layoutId);

        protected int getLayoutIdByType(int layoutId) {
            return layoutId;
        }

    }


    public static abstract class CSCommonViewHolder<T extends CSListItemModel> extends RecyclerView.ViewHolder {
        private final SparseArray<View> views;

        public CSCommonViewHolder(View itemView) {
            super(itemView);
            views = new SparseArray<>();
        }

        public abstract void bindTo(T model);

        /**
         * A null result from findViewById is cached too, but a cached null looks the same as a
         * miss, so the search repeats on the next call. The cast is unchecked, so a wrong E fails
         * with ClassCastException where the caller assigns the result.
         */
        protected <E extends View> E getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            //타입캐스팅실시한다
            return (E) view;
        }

        public CSCommonViewHolder setImageUri(int viewId, Uri picUri) {
            ImageView view = getView(viewId);
            if (view != null) {
                view.setImageURI(picUri);
            }
            return this;
        }


        public CSCommonViewHolder setText(int viewId, CharSequence text) {
            //1.이미 뷰가 존재하는지 확인
            TextView tv = getView(viewId);

            if (tv != null) {
                tv.setText(text);
            }
            return this;
        }

        public CSCommonViewHolder setVisible(int viewId, boolean visible) {
            //1.이미 뷰가 존재하는지 확인
            View view = getView(viewId);
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
            return this;
        }
    }
}
