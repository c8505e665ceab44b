/*
 * Click handler for the second of two segment tabs shown over a map. It selects the second tab and
 * takes the URL of the second segment's action, filling in the map's current center. It then hands
 * a new request listener to the adapter's onRequestChangedListener so that the list reloads from
 * that URL. The listener merges the caller's params with the URL's query and calls NetController's
 * no-cache request with the adapter's requestToken.
 */
package com.calvotro.imuseum.ui.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.calvotro.imuseum.models.SegmentsEntity;
import com.calvotro.imuseum.net.NetController;
import com.calvotro.imuseum.ui.fragment.CommonListFragment;
import com.calvotro.imuseum.ui.utils.LocationHelperBase;
import com.calvotro.imuseum.ui.views.LocalMapView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class SecondSegmentClickListener implements View.OnClickListener {

    final TextView firstTab;
    final TextView secondTab;
    final LocalMapView.MapObject mapObject;
    final MuseumRecyclerAdapter adapter;
    /**
     * Raw list whose elements are cast to SegmentsEntity; it needs at least two entries because
     * index 1 is read.
     */
    final List segments;

    SecondSegmentClickListener(MuseumRecyclerAdapter adapter, TextView firstTab, TextView secondTab, LocalMapView.MapObject mapObject, List segments) {
        this.adapter = adapter;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.mapObject = mapObject;
        this.segments = segments;
    }

    @Override
    public void onClick(View v) {
        firstTab.setSelected(false);
        secondTab.setSelected(true);
        LocationHelperBase.LocalLatLng center = mapObject.getCurrentLocation();
        double latitude = center.latitude;
        double longitude = center.longitude;
        String url = ((SegmentsEntity) segments.get(1)).getAction().getUrl();
        // If either coordinate is exactly 0, both substitutions are skipped and the placeholders
        // stay in the URL. Example: a center of 31.2, 121.4 turns "(location:center.latitude)"
        // into "31.2" and the longitude placeholder into "121.4".
        if (latitude != 0 && longitude != 0) {
            url = url.replace("(location:center.latitude)", String.valueOf(latitude));
            url = url.replace("(location:center.longitude)", String.valueOf(longitude));
        }
        final Uri uri = Uri.parse(url);
        CommonListFragment.OnRequestDataListener onRequestDataListener = new CommonListFragment.OnRequestDataListener() {
            @Override
            public void onRequest(String requestToken, Map<String, String> params) {
                Map<String, String> paramsHashMap = new HashMap<>();
                if (params != null && params.size() > 0) {
                    paramsHashMap.putAll(params);
                }
                // Query values from the URL overwrite caller params that have the same name.
                Set<String> existParams = uri.getQueryParameterNames();
                for (String ep : existParams) {
                    paramsHashMap.put(ep, uri.getQueryParameter(ep));
                }
                // The request goes to host plus path without a scheme, with a null entity, the
                // adapter's requestToken and 15.
                NetController.getInstance(adapter.context).requestCommonDataListWithNoCache(null, uri.getHost() + uri.getPath(), paramsHashMap, adapter.requestToken, 15);
            }
        };

        // If no listener is registered, the click only changes which tab is selected.
        if (adapter.onRequestChangedListener != null) {
            adapter.onRequestChangedListener.onRequestChanged(onRequestDataListener);
        }
    }
}
