// Stand-in for the Baidu map SDK's marker image handle (nothing is decoded or drawn).
package com.baidu.mapapi.map;

/** An image for markers. */
public class BitmapDescriptor {
}
