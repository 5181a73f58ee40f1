// Stand-in for the Baidu navigation SDK's init configuration (no data folder is used).
package com.baidu.navisdk.adapter.struct;

import com.baidu.navisdk.adapter.IBaiduNaviManager;

/** Init listener of the navigation SDK. */
public class BNaviInitConfig {
    private final IBaiduNaviManager.INaviInitListener naviInitListener;

    BNaviInitConfig(IBaiduNaviManager.INaviInitListener listener) {
        naviInitListener = listener;
    }

    public IBaiduNaviManager.INaviInitListener getNaviInitListener() { return naviInitListener; }

    /** Builds a {@link BNaviInitConfig}. */
    public static class Builder {
        private IBaiduNaviManager.INaviInitListener naviInitListener;

        public Builder sdcardRootPath(String path) { return this; }

        public Builder naviInitListener(IBaiduNaviManager.INaviInitListener listener) {
            naviInitListener = listener;
            return this;
        }

        public BNaviInitConfig build() { return new BNaviInitConfig(naviInitListener); }
    }
}
