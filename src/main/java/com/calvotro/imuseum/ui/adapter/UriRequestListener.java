/*
 * Request hook bound to a fixed Uri. Each call merges the caller's params with the Uri's own query
 * parameters, and the query wins on a clash. It then calls NetController's no-cache request for
 * host plus path, with a null entity, the adapter's requestToken and 15.
 */
package com.calvotro.imuseum.ui.adapter;

import android.net.Uri;

import com.calvotro.imuseum.net.NetController;
import com.calvotro.imuseum.ui.fragment.CommonListFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class UriRequestListener implements CommonListFragment.OnRequestDataListener {

    final MuseumRecyclerAdapter adapter;
    final Uri uri;

    UriRequestListener(MuseumRecyclerAdapter adapter, Uri uri) {
        this.adapter = adapter;
        this.uri = uri;
    }

    @Override
    public void onRequest(String requestToken, Map<String, String> params) {
        Map<String, String> paramsHashMap = new HashMap<>();
        if (params != null && params.size() > 0) {
            paramsHashMap.putAll(params);
        }
        Set<String> existParams = uri.getQueryParameterNames();
        // Example: params {page=2} and a query of page=1&type=a give {page=1, type=a}.
        for (String ep : existParams) {
            paramsHashMap.put(ep, uri.getQueryParameter(ep));
        }
        NetController.getInstance(adapter.context).requestCommonDataListWithNoCache(null, uri.getHost() + uri.getPath(), paramsHashMap, adapter.requestToken, 15);
    }
}
