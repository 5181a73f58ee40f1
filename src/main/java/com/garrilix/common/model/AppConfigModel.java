/*
 * Sends the config request through BBZRequest with the app code version, and is itself the
 * callback. On a non-null reply it marks and publishes the bean, stores a non-empty uid, caches
 * the bean and then notifies the listener. A null reply or a failed request reaches the listener
 * as onFail, with the status.
 */
package com.garrilix.common.model;

import android.text.TextUtils;

import com.garrilix.common.ConstantsApp;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.common.listener.NetworkRequestListener;
import com.garrilix.common.network.BBZRequest;
import com.garrilix.common.uid.UidUtil;
import com.garrilix.common.utils.AppConfigCacheManager;

/**
 * Loads the app config from the backend. A loaded config becomes mAppConfigBean (marked new),
 * its uid is kept and it is cached for runs where the request fails.
 */
public class AppConfigModel implements BBZRequest.IRequestCallback<AppConfigBean> {
    /** The config in use; an empty one until a config is loaded. */
    public static AppConfigBean mAppConfigBean = new AppConfigBean();

    private final BBZRequest request = new BBZRequest();
    private final NetworkRequestListener listener;

    public AppConfigModel(NetworkRequestListener listener) {
        this.listener = listener;
    }

    public void loadData() {
        request.requestAppConfig(ConstantsApp.APP_CODE_VERSION, this);
    }

    @Override
    public void onSuccess(AppConfigBean data, int status, String msg) {
        // A success with no data counts as a failure, so mAppConfigBean keeps the previous config.
        if (data == null) {
            listener.onFail(status, "appConfigBean is null");
            return;
        }
        data.setNewConfig(true);
        mAppConfigBean = data;
        // A null user_data or an empty uid leaves the stored uid unchanged.
        if (data.getUser_data() != null && !TextUtils.isEmpty(data.getUser_data().getUid())) {
            UidUtil.getInstance().saveUid(data.getUser_data().getUid());
        }
        AppConfigCacheManager.INSTANCE.saveAppConfigCache(data);
        // The listener is told last, after the static field, the uid and the cache are all
        // updated, so it can read any of them.
        listener.onSuccess(status, msg);
    }

    @Override
    public void onFailed(boolean server, int status, String msg) {
        listener.onFail(status, msg);
    }
}
