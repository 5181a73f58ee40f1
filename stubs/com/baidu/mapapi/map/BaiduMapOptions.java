// Stand-in for the Baidu map SDK's map options: the initial map type of a MapView.
package com.baidu.mapapi.map;

/** Options a {@link MapView} starts with. */
public class BaiduMapOptions {
    int mapType = BaiduMap.MAP_TYPE_NORMAL;

    public BaiduMapOptions mapType(int type) {
        mapType = type;
        return this;
    }
}
