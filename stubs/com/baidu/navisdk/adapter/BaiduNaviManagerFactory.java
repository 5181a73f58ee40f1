// Stand-in for the Baidu navigation SDK's entry point: plain managers that let the app run. Init
// succeeds at once; a route between two plausible nodes posts 1000, 1002 and 8000 to the handler,
// anything else 1003; the map is a plain FrameLayout; starting navigation speaks one sentence
// through the app's TTS player.
package com.baidu.navisdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.navisdk.adapter.struct.BNaviInitConfig;

import java.util.List;

/** Hands out the navigation managers. */
public class BaiduNaviManagerFactory {
    private static final NaviManager NAVI = new NaviManager();
    private static final MapManager MAP = new MapManager();
    private static final TtsManager TTS = new TtsManager();
    private static final IBNRoutePlanManager ROUTE_PLAN = BaiduNaviManagerFactory::routePlan;
    private static final IBNRouteResultManager ROUTE_RESULT = () -> {
        IBNTTSManager.IBNOuterTTSPlayerCallback player = TTS.player;
        if (player != null) {
            player.playTTSText("开始导航", "0", 0, null);
        }
    };

    public static IBaiduNaviManager getBaiduNaviManager() { return NAVI; }

    public static IBNaviMapManager getMapManager() { return MAP; }

    public static IBNRoutePlanManager getRoutePlanManager() { return ROUTE_PLAN; }

    public static IBNRouteResultManager getRouteResultManager() { return ROUTE_RESULT; }

    public static IBNTTSManager getTTSManager() { return TTS; }

    /**
     * This stub only checks that there are at least two in-range nodes and that none lies at (0,
     * 0), while the real planner computes a route through Baidu's service.
     */
    private static void routePlan(List<BNRoutePlanNode> nodes, int preference, Bundle extra, Handler handler) {
        if (handler == null) {
            return;
        }
        boolean valid = nodes != null && nodes.size() >= 2;
        for (int i = 0; valid && i < nodes.size(); i++) {
            BNRoutePlanNode node = nodes.get(i);
            valid = node != null && Math.abs(node.getLatitude()) <= 90 && Math.abs(node.getLongitude()) <= 180
                    && (node.getLatitude() != 0 || node.getLongitude() != 0);
        }
        if (valid) {
            handler.sendEmptyMessage(1000);
            handler.sendEmptyMessage(1002);
            handler.sendEmptyMessage(8000);
        } else {
            handler.sendEmptyMessage(1003);
        }
    }

    private static class NaviManager implements IBaiduNaviManager {
        private boolean inited;

        @Override
        public void init(Context context, BNaviInitConfig config) {
            INaviInitListener listener = config == null ? null : config.getNaviInitListener();
            if (listener != null) {
                listener.initStart();
                // Authorisation is always reported as passed here, whereas the real SDK first
                // checks the app's key with Baidu.
                listener.onAuthResult(0, "");
            }
            inited = true;
            if (listener != null) {
                listener.initSuccess();
            }
        }

        @Override
        public boolean isInited() { return inited; }

        @Override
        public void initSensor() {
        }

        @Override
        public void unInitSensor() {
        }
    }

    private static class MapManager implements IBNaviMapManager {
        private View mapView;

        @Override
        public void attach(ViewGroup container) {
            if (mapView != null) {
                detach((ViewGroup) mapView.getParent());
            }
            mapView = new FrameLayout(container.getContext());
            mapView.setBackgroundColor(Color.rgb(236, 232, 220));
            container.addView(mapView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        public void detach(ViewGroup container) {
            if (mapView != null && mapView.getParent() == container) {
                if (container != null) {
                    container.removeView(mapView);
                }
                mapView = null;
            }
        }

        @Override
        public View getMapView() { return mapView; }

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }
    }

    private static class TtsManager implements IBNTTSManager {
        private IBNOuterTTSPlayerCallback player;

        @Override
        public void initTTS(IBNOuterTTSPlayerCallback callback) { player = callback; }

        @Override
        public IBNOuterTTSPlayerCallback getOuterTTSPlayerCallback() { return player; }
    }
}
