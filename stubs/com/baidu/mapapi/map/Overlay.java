// Stand-in for the Baidu map SDK's overlay: something added to a BaiduMap until removed.
package com.baidu.mapapi.map;

/** An item shown on a {@link BaiduMap}. */
public class Overlay {
    BaiduMap map;
    private boolean removed;

    /** Takes this overlay off its map; later calls do nothing. */
    public void remove() {
        if (removed) {
            return;
        }
        removed = true;
        if (map != null) {
            map.detach(this);
        }
    }

    public boolean isRemoved() { return removed; }
}
