// Stand-in for the Baidu map SDK's map view: a plain View (it is a renderer stand-in) holding a
// working BaiduMap; its background shows the map type and a tap calls the map's click listener
// with the coordinate under the finger (through the map's linear Projection).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/** A view showing one {@link BaiduMap}. */
public class MapView extends View {
    private final BaiduMap map;
    private final int touchSlop;
    private float downX;
    private float downY;

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        map = new BaiduMap(this, options != null ? options.mapType : BaiduMap.MAP_TYPE_NORMAL);
    }

    public BaiduMap getMap() { return map; }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * Any event is consumed, but only a tap that stays within the touch slop reaches the map; this
     * stub has no panning or zooming, unlike the real map view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - downX, event.getY() - downY) <= touchSlop) {
            performClick();
            map.tap(new Point(Math.round(event.getX()), Math.round(event.getY())));
        }
        return true;
    }
}
