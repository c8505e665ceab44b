/*
 * Wraps the AMap 2D map view so callers work with MapObject and MarkerObject instead of AMap
 * types. getMap(listener) clears the map, sets map type 1 and passes a MapObject to the listener.
 * That MapObject moves the camera, adds markers and installs listeners that wrap each AMap Marker
 * in a new MarkerObject. An object attached through MarkerObject.setObject is read back as an
 * ActionEntity by setDefaultClickCallback when an info window is tapped, so both sides must use
 * that type.
 */
package com.calvotro.imuseum.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.calvotro.imuseum.models.ActionEntity;
import com.calvotro.imuseum.presenter.Presenter;
import com.calvotro.imuseum.ui.utils.LocationHelperBase;

public class LocalMapView extends MapView {


    public interface OnMapReadyListener {
        void onMapReady(MapObject map);
    }

    public LocalMapView(Context context) {
        super(context);
    }

    public LocalMapView(Context context, AttributeSet set) {
        super(context, set);
    }

    /**
     * Does nothing when the listener is null. Each call removes every marker and overlay already
     * on the map before the listener runs, and the listener is called before this method returns.
     */
    public void getMap(OnMapReadyListener onMapReadyListener) {
        if (onMapReadyListener != null) {
            AMap map = getMap();
            map.clear();
            map.setMapType(1);
            onMapReadyListener.onMapReady(new MapObject(map));
        }
    }

    /**
     * Wraps one AMap; most methods do nothing, or return null, when it was built with a null map.
     */
    public static class MapObject {

        public interface OnMarkerClickListener {
            boolean onMarkerClick(MarkerObject marker);
        }

        public interface InfoWindowAdapter {
            View getInfoContents(MarkerObject marker);
            View getInfoWindow(MarkerObject marker);
        }

        public interface OnCameraChangeListener {
            void onCameraChangeFinish(double lat, double lon);
        }

        AMap map;

        public MapObject(AMap map) {
            this.map = map;
        }

        public void moveCamera(double lat, double lon, int zoom) {
            if (map != null) {
                CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(lat, lon), zoom);
                map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        }

        public void setOnMarkerClickListener(OnMarkerClickListener onMarkerClickListener) {
            if (map != null) {
                // Each click makes a new MarkerObject, so wrappers for the same marker are not
                // identical; compare them through getObject or getTitle instead. Returning false
                // lets the map apply its default marker-click handling.
                map.setOnMarkerClickListener((marker) -> {
                    if (onMarkerClickListener != null) {
                        return onMarkerClickListener.onMarkerClick(new MarkerObject(marker));
                    } else {
                        return false;
                    }
                });
            }
        }

        public void setOnCameraChangeListener(OnCameraChangeListener onCameraChangeListener) {
            if (map != null) {
                // Only the end of a camera move is passed on, as the target's latitude and
                // longitude; onCameraChange calls during the move are dropped.
                map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition cameraPosition) {

                    }

                    @Override
                    public void onCameraChangeFinish(CameraPosition cameraPosition) {
                        if (onCameraChangeListener != null) {
                            onCameraChangeListener.onCameraChangeFinish(cameraPosition.target.latitude, cameraPosition.target.longitude);
                        }
                    }
                });
            }
        }

        public void setInfoWindowAdapter(InfoWindowAdapter infoWindowAdapter) {
            if (map != null) {
                // Each callback wraps the Marker again; with a null adapter both return null,
                // which leaves the map to use its default info window.
                map.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                    @Override
                    public View getInfoWindow(Marker marker) {
                        if (infoWindowAdapter != null) {
                            return infoWindowAdapter.getInfoWindow(new MarkerObject(marker));
                        } else {
                            return null;
                        }
                    }

                    @Override
                    public View getInfoContents(Marker marker) {
                        if (infoWindowAdapter != null) {
                            return infoWindowAdapter.getInfoContents(new MarkerObject(marker));
                        } else {
                            return null;
                        }
                    }
                });
            }
        }

        /**
         * Returns the camera target, the centre of the visible map, not the device position.
         */
        public LocationHelperBase.LocalLatLng getCurrentLocation() {
            if (map != null) {
                LatLng latLng = map.getCameraPosition().target;
                return new LocationHelperBase.LocalLatLng(latLng.latitude, latLng.longitude);
            } else {
                return null;
            }
        }

        public void setDefaultClickCallback(final Context context) {
            // The marker's attached object must be an ActionEntity or the cast throws
            // ClassCastException; taps on markers with no object are ignored.
            map.setOnInfoWindowClickListener((marker) -> {
                Object obj = marker.getObject();
                if (obj != null) {
                    ActionEntity entity = (ActionEntity) obj;
                    Presenter.dealWithAction(context, entity);
                }
            });
        }

        public void addMarker(String lat, String lon) {
            // Double.valueOf throws NumberFormatException for text such as "abc" before any marker
            // is made.
            addMarker(Double.valueOf(lat), Double.valueOf(lon), null, null, 0);
        }

        public void addMarker(double lat, double lon) {
            addMarker(lat, lon, null, null, 0);
        }

        /**
         * Only a non-null title and description are set. An iconRid of 0 uses the default marker
         * with hue 180, and any other value is loaded as an image resource. Returns null and adds
         * nothing when the map is null.
         */
        public MarkerObject addMarker(double lat, double lon, String title, String desc, int iconRid) {
            LatLng pos = new LatLng(lat, lon);
            if (map != null) {
                MarkerOptions options = new MarkerOptions().position(pos);
                if (title != null) {
                    options.title(title);
                }
                if (desc != null) {
                    options.snippet(desc);
                }
                if (iconRid != 0) {
                    options.icon(BitmapDescriptorFactory.fromResource(iconRid));
                } else {
                    options.icon(BitmapDescriptorFactory.defaultMarker(180.0F));
                }
                Marker marker = map.addMarker(options);

                return new MarkerObject(marker);
            } else {
                return null;
            }
        }


    }


    /**
     * Wraps one AMap Marker; getters return null and setters do nothing when the marker is null.
     */
    public static class MarkerObject {
        Marker marker;

        public MarkerObject(Marker marker) {
            this.marker = marker;
        }

        public String getTitle() {
            if (marker != null) {
                return marker.getTitle();
            } else {
                return null;
            }
        }

        public String getSnippet() {
            if (marker != null) {
                return marker.getSnippet();
            } else {
                return null;
            }
        }

        public Object getObject() {
            if (marker != null) {
                return marker.getObject();
            } else {
                return null;
            }
        }

        /**
         * Stores the payload that MapObject.setDefaultClickCallback reads when this marker's info
         * window is tapped.
         */
        public void setObject(Object obj) {
            if (marker != null) {
                marker.setObject(obj);
            }
        }

        public void showInfoWindow() {
            if (marker != null) {
                marker.showInfoWindow();
            }
        }
    }
}
