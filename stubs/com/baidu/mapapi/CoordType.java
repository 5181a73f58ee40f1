// Stand-in for the Baidu map SDK's coordinate types (only a setting; no conversion is done).
package com.baidu.mapapi;

/** Coordinate system of the SDK's coordinates. */
public enum CoordType { BD09LL, GCJ02 }
