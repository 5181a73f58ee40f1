// Stand-in for the Baidu map SDK's overlay options: each kind builds its overlay from its
// current values (a snapshot, so reused options do not change overlays already added).
package com.baidu.mapapi.map;

/** Description of an overlay for {@link BaiduMap#addOverlay}. */
public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
