/*
 * Shows strings in cells that are each one fifth of the screen width and reports taps by position.
 * The adapter is the click listener for every cell: onBindViewHolder stores the position as the
 * view's tag, and onClick reads it back for the OnRecyclerViewItemClickListener. setDataList must
 * be called before views are created, because onCreateViewHolder returns null without data.
 */
package com.calvotro.imuseum.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.clover_common.ViewHelper;
import com.calvotro.imuseum.R;

import java.util.List;

public class PickRecyclerAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private List<String> dataList;
    private OnRecyclerViewItemClickListener onItemClickListener;

    public PickRecyclerAdapter(Context context) {
        this.context = context;
    }

    public List<String> getDataList() {
        return dataList;
    }

    /**
     * Nothing is notified here, so after replacing the list the caller must refresh the
     * RecyclerView.
     */
    public PickRecyclerAdapter setDataList(List<String> dataList) {
        this.dataList = dataList;
        return this;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    public OnRecyclerViewItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public PickRecyclerAdapter setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListViewHolder viewHolder = (ListViewHolder) holder;
        // Nothing is bound while dataList is null.
        if(viewHolder == null || dataList == null){
            return;
        }
        String segmentEntity = dataList.get(position);

        // onClick reads this tag; when a recycled view is bound again, its tag is overwritten with
        // the new position.
        viewHolder.itemView.setTag(position);

        if (viewHolder.textView != null) {
            viewHolder.textView.setText(segmentEntity);
        }
    }

    @Override
    public void onClick(View view) {
        if(onItemClickListener!=null){
            onItemClickListener.onItemClick(view, (int)view.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (dataList == null) {
            return null;
        }
        // Inflated without a parent, so explicit FrameLayout params set the width.
        View textPaddingView = LayoutInflater.from(context).inflate(R.layout.item_tab_weekly, null);
        // Example: on a 1080-pixel-wide screen each cell is 216 pixels wide.
        int widthPX = ViewHelper.getScreenWidth(context) / 5;
        textPaddingView.setLayoutParams(new FrameLayout.LayoutParams(widthPX, FrameLayout.LayoutParams.WRAP_CONTENT));
        ListViewHolder holder = new ListViewHolder(textPaddingView);
        textPaddingView.setOnClickListener(this);
        return holder;
    }


    /**
     * Holds the cell's text view, which may be null if the layout has no text_tab;
     * onBindViewHolder checks for that.
     */
    class ListViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ListViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text_tab);
        }

    }
}
