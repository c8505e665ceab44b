/*
 * Binds inbox entries to list rows, inflating cs_item_inbox only for new rows and caching their
 * child views in a ViewHolder stored as the row's tag. The data list, context and listener are set
 * through chained setters that return the adapter. Avatar loading and row clicks go to
 * OnInboxViewListener, so without a listener the rows show text only and ignore taps.
 */
package com.calvotro.clover_cloud.ui.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvotro.clover_cloud.R;
import com.calvotro.clover_cloud.models.CSInboxEntity;
import com.calvotro.clover_cloud.ui.CSCloudHelper;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class CSInboxListAdapter extends BaseAdapter {
    private Context mContext;
    private List<CSInboxEntity.EntriesEntity> mDataList;
    OnInboxViewListener mOnInboxViewListener;

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Caches the row's child views so that recycled rows skip the findViewById lookups. It is
     * created only when convertView is null.
     */
    public static class ViewHolder {
        public TextView nickname;
        public TextView username;
        public TextView time;
        public TextView newBadge;
        public TextView title;
        public TextView summary;
        public ImageView avatar;
    }

    /**
     * On every bind the adapter calls showRoundImage with the row's avatar view and the entry's
     * avatar url. On a tap it calls onViewClicked with the adapter's context, the tapped row and
     * its entry.
     */
    public interface OnInboxViewListener extends Serializable {
        void onViewClicked(Context context, View view, CSInboxEntity.EntriesEntity inboxEntity);

        void showRoundImage(ImageView targetView, String url);
    }

    public CSInboxListAdapter(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public CSInboxListAdapter setContext(Context context) {
        this.mContext = context;
        return this;
    }

    /**
     * A missing list counts as zero rows, so the list shows nothing until setDataList supplies
     * one.
     */
    @Override
    public int getCount() {
        if (mDataList != null) {
            return mDataList.size();
        } else {
            return 0;
        }
    }

    public List<CSInboxEntity.EntriesEntity> getDataList() {
        return mDataList;
    }

    public CSInboxListAdapter setDataList(List<CSInboxEntity.EntriesEntity> mDataList) {
        this.mDataList = mDataList;
        return this;
    }

    public OnInboxViewListener getOnInboxViewListener() {
        return mOnInboxViewListener;
    }

    public CSInboxListAdapter setOnInboxViewListener(OnInboxViewListener mOnInboxViewListener) {
        this.mOnInboxViewListener = mOnInboxViewListener;
        return this;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no data list, the given convertView is returned as is, and it may be null.
        if (mDataList == null) {
            return convertView;
        }
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cs_item_inbox, null);
            viewHolder.nickname = (TextView) convertView.findViewById(R.id.text_nickname);
            viewHolder.username = (TextView) convertView.findViewById(R.id.text_username);
            viewHolder.time = (TextView) convertView.findViewById(R.id.text_time);
            viewHolder.newBadge = (TextView) convertView.findViewById(R.id.text_new);
            viewHolder.title = (TextView) convertView.findViewById(R.id.text_title);
            viewHolder.summary = (TextView) convertView.findViewById(R.id.text_summary);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.image_avatar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final CSInboxEntity.EntriesEntity inboxEntity = mDataList.get(position);

        viewHolder.nickname.setText(inboxEntity.getUser_nickname());
        viewHolder.username.setText(inboxEntity.getUser_username());

        // Both branches set visibility because a recycled row may still be hidden or shown from an
        // earlier entry. A null title or summary hides its view instead of showing empty text.
        if (inboxEntity.getTitle() != null) {
            viewHolder.title.setVisibility(View.VISIBLE);
            viewHolder.title.setText(inboxEntity.getTitle());
        } else {
            viewHolder.title.setVisibility(View.GONE);
        }
        if (inboxEntity.getSummary() != null) {
            viewHolder.summary.setVisibility(View.VISIBLE);
            viewHolder.summary.setText(inboxEntity.getSummary());
        } else {
            viewHolder.summary.setVisibility(View.GONE);
        }

        Calendar mCalendar = Calendar.getInstance();
        // published_at is in seconds, and the cast to long before multiplying avoids int overflow.
        // For example, 1,600,000,000 seconds times 1000 exceeds the int range but gives
        // 1,600,000,000,000 ms as a long. The result is formatted as yyyy-MM-dd in the device's
        // default time zone.
        mCalendar.setTimeInMillis(((long) inboxEntity.getPublished_at()) * 1000);
        viewHolder.time.setText(DateFormat.format("yyyy-MM-dd", mCalendar.getTime()).toString());

        // Read entries hide the new badge and unread ones show it. It is set on every bind for the
        // same recycling reason.
        if (inboxEntity.isRead()) {
            viewHolder.newBadge.setVisibility(View.GONE);
        } else {
            viewHolder.newBadge.setVisibility(View.VISIBLE);
        }

        if (mOnInboxViewListener != null) {
            mOnInboxViewListener.showRoundImage(viewHolder.avatar, inboxEntity.getUser_avatar_url());
        }

        // The click handler is replaced on each bind, so a recycled row reports its current entry.
        // It reads mOnInboxViewListener at click time, so a listener set after binding still
        // receives clicks.
        CSCloudHelper.setOnClickListenerWithoutDuplicate(convertView, (v) -> {
            if (mOnInboxViewListener != null) {
                mOnInboxViewListener.onViewClicked(mContext, v, inboxEntity);
            }
        }, 800);

        return convertView;
    }


}
