// Stand-in for the Baidu navigation SDK's main manager: init reports success at once.
package com.baidu.navisdk.adapter;

import android.content.Context;

import com.baidu.navisdk.adapter.struct.BNaviInitConfig;

/** Initialisation and sensors of the navigation SDK. */
public interface IBaiduNaviManager {
    /** Progress of {@link #init}. */
    interface INaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed(int errCode);
    }

    void init(Context context, BNaviInitConfig config);

    boolean isInited();

    void initSensor();

    void unInitSensor();
}
