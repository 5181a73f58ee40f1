// Stand-in for the Baidu map SDK's polyline options (the stand-in map draws no lines, so only
// the overlay itself is kept).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/** Describes a polyline. */
public class PolylineOptions extends OverlayOptions {
    /**
     * Points, colour and width are ignored here; the real options keep them to draw the line.
     */
    public PolylineOptions points(List<LatLng> points) { return this; }

    public PolylineOptions color(int color) { return this; }

    public PolylineOptions width(int width) { return this; }

    @Override
    Overlay newOverlay() { return new Overlay(); }
}
