/*
 * Builds the map's info window for a marker from the adapter's inflater and image loader. The
 * marker title fills the text, and the snippet is passed to Presenter.showImage as the image
 * address.
 */
package com.calvotro.imuseum.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvotro.imuseum.R;
import com.calvotro.imuseum.presenter.Presenter;
import com.calvotro.imuseum.ui.views.LocalMapView;

class MuseumInfoWindowAdapter implements LocalMapView.MapObject.InfoWindowAdapter {

    final MuseumRecyclerAdapter adapter;

    MuseumInfoWindowAdapter(MuseumRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public View getInfoWindow(LocalMapView.MarkerObject marker) {
        // Inflated without a parent, so a fresh view is built on every call.
        View view = adapter.layoutInflater.inflate(R.layout.view_infowindow, null);
        TextView infoWindowTitle = (TextView) view.findViewById(R.id.infowindow_title);
        ImageView infoWindowImage = (ImageView) view.findViewById(R.id.infowindow_image);
        // The null checks let a layout that lacks either view still produce a window.
        if (infoWindowTitle != null) {
            infoWindowTitle.setText(marker.getTitle());
        }
        if (infoWindowImage != null) {
            Presenter.showImage(infoWindowImage, marker.getSnippet(), adapter.imageLoader);
        }
        return view;
    }

    @Override
    public View getInfoContents(LocalMapView.MarkerObject marker) {
        return null;
    }
}
