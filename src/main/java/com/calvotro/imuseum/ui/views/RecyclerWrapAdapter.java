/*
 * Wraps another RecyclerView adapter, placing fixed header views before its items and footer views
 * after them, so positions run headers, wrapped items, then footers. Each method takes off the
 * header count to map a position to the wrapped adapter. Positions outside the wrapped range are
 * headers or footers. Each header and footer gets its own reserved view type, and
 * onCreateViewHolder turns that type back into a list index. Header and footer holders are never
 * bound.
 */
package com.calvotro.imuseum.ui.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class RecyclerWrapAdapter extends RecyclerView.Adapter {

    /**
     * One empty list shared by every instance that was given null, so nothing should be added to
     * it.
     */
    static final ArrayList<View> EMPTY_VIEWS = new ArrayList<>();

    private ArrayList<View> footers;
    private ArrayList<View> headers;
    private RecyclerView.Adapter wrappedAdapter;

    public RecyclerWrapAdapter(ArrayList<View> headers,ArrayList<View> footers, RecyclerView.Adapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;

        if(headers == null)
            this.headers = EMPTY_VIEWS;
        else
            this.headers = headers;

        if(footers == null)
            this.footers = EMPTY_VIEWS;
        else
            this.footers = footers;
    }

    public int getFootersCount() {
        return footers.size();
    }

    public int getHeadersCount() {
        return headers.size();
    }

    @Override
    public int getItemCount() {
        if(wrappedAdapter!=null){
            return getHeadersCount()+getFootersCount()+wrappedAdapter.getItemCount();
        }
        return getHeadersCount()+getFootersCount();
    }

    /**
     * Headers and footers report NO_ID. Only wrapped items pass through their own IDs.
     */
    @Override
    public long getItemId(int position) {
        int numHeaders = getHeadersCount();
        if(wrappedAdapter != null){
            if(position >= numHeaders){
                int adjPostion = position - numHeaders;
                int numForecaster = wrappedAdapter.getItemCount();
                if(adjPostion < numForecaster){
                    return wrappedAdapter.getItemId(adjPostion);
                }
            }
        }

        return RecyclerView.NO_ID;
    }

    @Override
    public int getItemViewType(int position) {
        int numHeaders = getHeadersCount();
        if(position < numHeaders){
            // Header i uses 100000 + 2*i and footer i uses 100001 + 2*i. The wrapped adapter must
            // not use these view types.
            return 100000 + 2 * position;
        }
        int adjPosition = position - numHeaders;
        if(wrappedAdapter!=null){

            int adapterCount = wrappedAdapter.getItemCount();

            if(adjPosition < adapterCount){
                return wrappedAdapter.getItemViewType(adjPosition);
            }
        }

        // Footer type from its index after the wrapped items. For example, with 2 headers and 5
        // items, position 8 gives adjPosition 6, footer index 1, and type 100003.
        return 100001 + 2 * (adjPosition - (wrappedAdapter != null ? wrappedAdapter.getItemCount() : 0));
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    /**
     * Refreshes this adapter and the wrapped one. It needs a non-null wrapped adapter.
     */
    public void notifyData(){
        notifyDataSetChanged();
        this.wrappedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int numHeaders = getHeadersCount();
        // Header views are fixed, so there is nothing to bind.
        if(position < numHeaders){
            return;
        }

        int adjPosition = position- numHeaders;
        if(wrappedAdapter!=null){
            int adapterCount = wrappedAdapter.getItemCount();

            if(adjPosition < adapterCount){
                wrappedAdapter.onBindViewHolder(holder,adjPosition);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each header or footer view has its own view type, so the index is taken from it.
        int index = (viewType - 100000) / 2;
        if(viewType >= 100000 && viewType % 2 == 0 && index < headers.size()){
            return new HeaderViewHolder(headers.get(index));
        }
        if(viewType > 100000 && viewType % 2 != 0 && index < footers.size()){
            return new HeaderViewHolder(footers.get(index));
        }
        // Any type outside the reserved header and footer slots belongs to the wrapped adapter.
        return wrappedAdapter.onCreateViewHolder(parent,viewType);
    }

    /**
     * Used for both headers and footers, and holds the supplied view exactly as given.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
