/*
 * Starts the app in two stages. onCreate sets mApp, initialises MMKV, registers the activity
 * tracker and publishes the asset certificate to AndroidAppViewModel. afterAgreePolicyInit starts
 * analytics, the ad module and the app state check once, guarded by sdkStarted. It also defers the
 * map and navigation SDKs until the first config result. On every call it then requests the
 * config. disableSplash and closeAllAd are plain flags that other code sets and reads.
 */
package com.garrilix.common.app;

import android.app.Application;

import androidx.lifecycle.Observer;

import com.gallalor.nav.bd.BdMapSdkHelper;
import com.gallalor.nav.bd.BdNaviSdkHelper;
import com.garrilix.ad.msdk.MSdkModule;
import com.garrilix.common.model.AndroidAppViewModel;
import com.garrilix.mvvm.utils.data.MMKVUtils;
import com.umeng.commonsdk.UMConfigure;

import java.io.InputStream;

import kotlin.Triple;

/**
 * The application. onCreate does no network or SDK work: that starts in afterAgreePolicyInit,
 * which the splash calls once the user has agreed to the policy.
 */
public class JlApp extends Application {
    public static JlApp mApp;

    /** Asset holding the app certificate used for the OAID lookup; "" when it is absent. */
    private static final String CERT_ASSET = "app_cert.pem";
    private static final String CHANNEL = "official";
    private static final String UMENG_APP_KEY = "UMENG_APP_KEY";

    private boolean disableSplash = false;
    private boolean closeAllAd = false;
    private boolean sdkStarted = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so code that reads JlApp.mApp, such as HostConfig and
        // QdRequestUtil, finds the instance.
        mApp = this;
        MMKVUtils.init(this);
        ActivityUtils.getInstance().register(this);
        AndroidAppViewModel.INSTANCE.getAppCertificate().setValue(readCertificate());
    }

    /**
     * Starts the SDKs once, and loads the app config on every call (the splash calls again to
     * retry).
     */
    public void afterAgreePolicyInit() {
        if (!sdkStarted) {
            // Set before the SDK calls, so every later call skips this block.
            sdkStarted = true;
            UMConfigure.init(this, UMENG_APP_KEY, getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
            MSdkModule.INSTANCE.init(this);
            AndroidAppViewModel.INSTANCE.checkAppState();
            // The map and navigation SDKs read bd_ak and the voice settings from the config, so
            // they start with the first config result.
            AppInitModel.INSTANCE.getAppConfigLiveData().observeForever(new Observer<Triple<?, ?, ?>>() {
                @Override
                public void onChanged(Triple<?, ?, ?> result) {
                    // Removed first, so the map and navigation SDKs start once, on the first
                    // value. observeForever is tied to no lifecycle, so only this removal stops
                    // it. If the LiveData already holds a value, observeForever delivers it right
                    // away.
                    AppInitModel.INSTANCE.getAppConfigLiveData().removeObserver(this);
                    BdMapSdkHelper.INSTANCE.init(JlApp.this);
                    BdNaviSdkHelper.INSTANCE.init(JlApp.this);
                }
            });
        }
        // Runs after the observer is attached, so a result from this request reaches it.
        AppInitModel.INSTANCE.initAppConfig(this, false);
    }

    public String getChannel() {
        return CHANNEL;
    }

    public boolean isDisableSplash() {
        return disableSplash;
    }

    public void setDisableSplash(boolean disableSplash) {
        this.disableSplash = disableSplash;
    }

    public boolean isCloseAllAd() {
        return closeAllAd;
    }

    /**
     * Writes the same flag that isCloseAllAd reads.
     */
    public void setShutdownAllAd(boolean shutdown) {
        this.closeAllAd = shutdown;
    }

    private String readCertificate() {
        // try-with-resources closes the stream on every path. Any exception while opening or
        // reading, not only a missing asset, ends in the empty result.
        try (InputStream in = getAssets().open(CERT_ASSET)) {
            StringBuilder text = new StringBuilder();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                text.append(new String(buffer, 0, n, "UTF-8"));
            }
            return text.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
