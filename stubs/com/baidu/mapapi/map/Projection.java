// Stand-in for the Baidu map SDK's projection: a plain linear mapping around the map centre
// (a fixed number of degrees per pixel, north up); the two directions are inverse of each other.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/** Converts between coordinates and view pixels. */
public class Projection {
    /** About 1.1 m of latitude per pixel. */
    static final double DEGREES_PER_PIXEL = 1e-5;

    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    /**
     * This stub uses a fixed scale and ignores zoom, whereas the real projection follows the map's
     * zoom level and Mercator projection.
     */
    public Point toScreenLocation(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        LatLng centre = map.centre;
        return new Point(
                (int) Math.round(map.view.getWidth() / 2.0 + (latLng.longitude - centre.longitude) / DEGREES_PER_PIXEL),
                (int) Math.round(map.view.getHeight() / 2.0 - (latLng.latitude - centre.latitude) / DEGREES_PER_PIXEL));
    }

    public LatLng fromScreenLocation(Point point) {
        if (point == null) {
            return null;
        }
        LatLng centre = map.centre;
        return new LatLng(
                centre.latitude - (point.y - map.view.getHeight() / 2.0) * DEGREES_PER_PIXEL,
                centre.longitude + (point.x - map.view.getWidth() / 2.0) * DEGREES_PER_PIXEL);
    }
}
