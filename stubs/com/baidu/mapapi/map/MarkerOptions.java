// Stand-in for the Baidu map SDK's marker options (the stand-in map draws no markers, so only
// the overlay itself is kept).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Describes a marker. */
public class MarkerOptions extends OverlayOptions {
    /**
     * These setters drop their values in this stub, while the real options keep them for the
     * marker.
     */
    public MarkerOptions position(LatLng position) { return this; }

    public MarkerOptions icon(BitmapDescriptor icon) { return this; }

    public MarkerOptions anchor(float x, float y) { return this; }

    public MarkerOptions zIndex(int zIndex) { return this; }

    @Override
    Overlay newOverlay() { return new Overlay(); }
}
