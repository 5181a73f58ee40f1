// Stand-in for the Baidu map SDK's tapped point of interest (the stand-in map has no POIs of its
// own; a test or caller creates one for a position).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A point of interest on the map. */
public class MapPoi {
    private final LatLng position;

    public MapPoi(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() { return position; }
}
