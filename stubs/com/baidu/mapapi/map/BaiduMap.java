// Stand-in for the Baidu map SDK's map controller: a working model behind a MapView (map type,
// overlays, my-location data and configuration, centre, click listeners); nothing is rendered
// except the background colour of the map type.
package com.baidu.mapapi.map;

import android.graphics.Color;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The state of one map. */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    /**
     * Only two types exist here; the SDK also has MAP_TYPE_NONE for a blank map.
     */
    public static final int MAP_TYPE_SATELLITE = 2;

    /** Taps on the map and on points of interest. */
    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    /** Double taps on the map (not detected by the stand-in view; only kept). */
    public interface OnMapDoubleClickListener {
        void onMapDoubleClick(LatLng point);
    }

    final MapView view;
    /** The coordinate shown at the view's centre; it follows my-location data in FOLLOWING mode. */
    LatLng centre = new LatLng(39.915446, 116.403869);
    private final List<Overlay> overlays = new ArrayList<>();
    private final Projection projection = new Projection(this);
    private int mapType;
    private boolean myLocationEnabled;
    private MyLocationData locationData;
    private MyLocationConfiguration locationConfiguration;
    private OnMapClickListener clickListener;
    private OnMapDoubleClickListener doubleClickListener;

    BaiduMap(MapView view, int mapType) {
        this.view = view;
        setMapType(mapType);
    }

    public int getMapType() { return mapType; }

    public void setMapType(int type) {
        mapType = type;
        view.setBackgroundColor(type == MAP_TYPE_SATELLITE ? Color.rgb(46, 74, 52) : Color.rgb(236, 232, 220));
    }

    /** Adds the overlay described by the options; null when the options are incomplete. */
    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options == null ? null : options.newOverlay();
        if (overlay != null) {
            overlay.map = this;
            overlays.add(overlay);
            view.invalidate();
        }
        return overlay;
    }

    public void removeOverLays(List<Overlay> list) {
        for (Overlay overlay : new ArrayList<>(list)) {
            overlay.remove();
        }
    }

    void detach(Overlay overlay) {
        overlays.remove(overlay);
        view.invalidate();
    }

    /** The overlays now on the map, in the order they were added. */
    public List<Overlay> getOverlays() { return Collections.unmodifiableList(overlays); }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public MyLocationData getLocationData() { return locationData; }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        follow();
    }

    public MyLocationConfiguration getLocationConfiguration() { return locationConfiguration; }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
        follow();
    }

    private void follow() {
        // With no configuration set, the centre follows every fix, while the Baidu map keeps the
        // view in place in its default normal mode.
        if (locationData != null && (locationConfiguration == null
                || locationConfiguration.locationMode == MyLocationConfiguration.LocationMode.FOLLOWING)) {
            centre = new LatLng(locationData.latitude, locationData.longitude);
        }
    }

    public Projection getProjection() { return projection; }

    public void setOnMapClickListener(OnMapClickListener listener) { clickListener = listener; }

    public void setOnMapDoubleClickListener(OnMapDoubleClickListener listener) { doubleClickListener = listener; }

    /** A tap at a view pixel: the click listener gets the coordinate under it. */
    void tap(Point point) {
        if (clickListener != null) {
            // Every tap goes to onMapClick and onMapPoiClick is never called, whereas the Baidu
            // map reports taps on points of interest there.
            clickListener.onMapClick(projection.fromScreenLocation(point));
        }
    }
}
