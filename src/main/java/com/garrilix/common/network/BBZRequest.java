/*
 * Builds form-encoded POST calls to the backend and routes each reply to the caller's
 * IRequestCallback. Each public request method gets its field map and header string from
 * QdRequestUtil, creates the call from a Retrofit service interface and passes it to
 * excuteBbzRequest. excuteBbzRequest records the pending call with its callback in callBackHolder,
 * and the holder lock guards this shared map. onDestroy cancels and forgets every pending call, so
 * replies that arrive later reach no callback. apiErrRecord signs its own fields with MD5 and
 * sends the result in a header instead of using QdRequestUtil.
 */
package com.garrilix.common.network;

import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.garrilix.common.R;
import com.garrilix.common.app.JlApp;
import com.garrilix.common.event.UpdateSecretEvent;
import com.garrilix.common.network.mvvm.ApiService;
import com.garrilix.common.uid.UidUtil;
import com.fenmevan.httplibrary.QdResponse;
import com.fenmevan.httplibrary.RetrofitApiManager;
import com.fenmevan.httplibrary.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BBZRequest {
    /**
     * Maps each pending call to the callback that should get its reply. An entry is added in
     * excuteBbzRequest and removed on the first reply, failure or onDestroy.
     */
    private Map<Call<QdResponse>, IRequestCallback> callBackHolder = new HashMap<>();
    public static final String TAG = "BBZRequest";

    public void requestAppConfig(String codeVersion,IRequestCallback callback) {
        String uid = UidUtil.getInstance().readUid();

        Map<String, String> postData = QdRequestUtil.makeAppConfigData(uid, codeVersion);
        Call call = RetrofitApiManager.getInstance().getApiService(IBbzApiServer.class).
                requestAppConfig(QdRequestUtil.makeHeader(false, false), postData);
        LogUtil.d(TAG, "postData:" + postData.toString());
        excuteBbzRequest(call, callback);
    }

    /**
     *
     * @param uid 用户UId
     * @param aid 广告Id
     * @param big_type 大分类
     * @param small_type 小分类
     * @param event_type 上报类型
     * @param btn_type  按钮类型
     * @param module_type 模块类型
     * @param adsource_price 渠道实收金额
     */
    public void requestAdReport(String uid,String aid, String big_type,String small_type,String event_type,String btn_type,String module_type,String click_type,IRequestCallback callback,String adsource_price,String network_id,String reqid,String event) {
        Map<String, String> postData = QdRequestUtil.makeAdReportData(uid,aid,big_type,small_type,event_type,btn_type,module_type,click_type,adsource_price,network_id,reqid,event);
        Call call = RetrofitApiManager.getInstance().getApiService(IBbzApiServer.class).
                requestAdReport(QdRequestUtil.makeHeader(false, false), postData);
        LogUtil.d(TAG, "postData:" + postData.toString());
        excuteBbzRequest(call, callback);
    }

    /**
     * @param event_type 上报类型
     * @param small_type 上报类型 横幅 信息流 插屏
     */
    public void requestAhutdownaAdShow(String event_type,String small_type,IRequestCallback callback) {
        Map<String, String> postData = QdRequestUtil.makeAhutdownaAdShowData(event_type, small_type);
        Call call = RetrofitApiManager.getInstance().getApiService(IBbzApiServer.class).
                requestahutdownaAdShow(QdRequestUtil.makeHeader(false, false), postData);
        LogUtil.d(TAG, "postData:" + postData.toString());
        excuteBbzRequest(call, callback);
    }

    public void requestAdIdConfig(IRequestCallback callback) {
        Map<String, String> postData = QdRequestUtil.makeAdIdConfigData();
        Call call = RetrofitApiManager.getInstance().getApiService(IBbzApiServer.class).
                requestAdIdConfig(QdRequestUtil.makeHeader(false, false), postData);
        LogUtil.d(TAG, "postData:" + postData.toString());
        excuteBbzRequest(call, callback);
    }

    public void bindYDInfo(String ydToken,String access_token,IRequestCallback callback){
        Map<String, String> postData = QdRequestUtil.makeYDToken(ydToken,access_token);
        // These two calls go through ApiService rather than IBbzApiServer. Their header is built
        // with the first flag set to true, and their field map is not logged.
        Call call = RetrofitApiManager.getInstance().getApiService(ApiService.class).
                bindYidunInfo(QdRequestUtil.makeHeader(true, false), postData);
        excuteBbzRequest(call, callback);
    }

    public void requestVerifyInfo(String captcha_id,String captcha_type,String captcha_num,String status,IRequestCallback callback){
        Map<String, String> postData = QdRequestUtil.makeVerifyInfo(captcha_id,captcha_type,captcha_num,status);
        Call call = RetrofitApiManager.getInstance().getApiService(ApiService.class).
                requestVerifyInfo(QdRequestUtil.makeHeader(true, false), postData);
        excuteBbzRequest(call, callback);
    }

    public void requestAppConfigAggregate(IRequestCallback callback) {
        Map<String, String> postData = QdRequestUtil.makeUid();
        Call call = RetrofitApiManager.getInstance().getApiService(ApiService.class).
                requestAppConfigAggregate(QdRequestUtil.makeHeader(false, false), postData);
        LogUtil.d(TAG, "postData:" + postData.toString());
        excuteBbzRequest(call, callback);
    }

    /**
     * 上报sdk错误
     */
    public void reportSDKError(String sdkType,String code,String error,IRequestCallback callback) {

        Map<String, String> postData = QdRequestUtil.makeReportSdk(sdkType,code,error);
        Call call = RetrofitApiManager.getInstance().getApiService(IBbzApiServer.class).
                reportSDKError(QdRequestUtil.makeHeader(false, false), postData);
        LogUtil.d(TAG, "postData:" + postData.toString());
        excuteBbzRequest(call, callback);
    }

    public void apiErrRecord(String eventType, String msg) {
        try {
            String sign = "";
            IBbzApiServer qdApiServer = RetrofitApiManager.getInstance().getApiService(IBbzApiServer.class);
            // TreeMap keeps the keys sorted, which fixes the order used in the signature: app_id,
            // event_type, msg, only_id, os, uid.
            TreeMap<String, String> postData = new TreeMap<>();
            postData.put("app_id", "APP_ID_PLACEHOLDER");
            postData.put("event_type", eventType);
            postData.put("uid", UidUtil.getInstance().readUid());
            postData.put("only_id", UidUtil.getInstance().getOnlyId());
            postData.put("msg", msg);
            postData.put("os", "web");
            // sorted "&key=value" pairs, salt appended, leading "&" dropped, then MD5
            final StringBuilder stringBuilder = new StringBuilder();
            postData.forEach((key, value) -> {
                stringBuilder.append("&");
                stringBuilder.append(key);
                stringBuilder.append("=");
                stringBuilder.append(value);

            });
            // The salt is appended straight after the last value with no separator.
            stringBuilder.append("SIGN_SALT_PLACEHOLDER");
            String params = stringBuilder.toString();
            // Drops the leading "&". For example, fields a=1 and b=2 become "&a=1&b=2" plus the
            // salt, and then "a=1&b=2" plus the salt.
            params = params.substring(1);
            // Values go into the signed string unencoded, so the string is hashed exactly as
            // built, not as the form encoding sends it.
            sign = EncryptUtils.encryptMD5ToString(params);


            LogUtil.d(TAG, "postData:" + GsonUtils.toJson(postData));
            Call call = qdApiServer.apiErrRecord(sign, postData);
            // Uses an empty callback, so the outcome of the error record is ignored.
            excuteBbzRequest(call, new IRequestCallback() {
                @Override
                public void onSuccess(Object data, int status, String msg) {

                }

                @Override
                public void onFailed(boolean server, int status, String msg) {

                }
            });
        } catch (Exception e) {
            // Any exception raised while building or sending is caught here, so a failed error
            // report never reaches the caller.
            e.printStackTrace();
        }
    }

    /**
     * Holding the lock while cancelling and clearing means that any onFailure a cancellation
     * triggers finds no entry and returns without calling back.
     */
    public void onDestroy() {
        synchronized (callBackHolder) {
            Set<Call<QdResponse>> keys = callBackHolder.keySet();
            for (Call<QdResponse> item : keys) {
                item.cancel();
            }
            callBackHolder.clear();
        }
    }


    public interface IRequestCallback<T> {
        void onSuccess(T data, int status, String msg);

        void onFailed(boolean server, int status, String msg);
    }

    /**
     * Returns null if the call was never registered or was already removed, for example by
     * onDestroy.
     */
    private IRequestCallback removeCallBack(Call<QdResponse> call) {
        IRequestCallback callback = null;
        synchronized (callBackHolder) {
            callback = callBackHolder.remove(call);
        }
        return callback;
    }

    protected void excuteBbzRequest(Call<QdResponse> call, IRequestCallback callback) {
        synchronized (callBackHolder) {
            // The call is registered before enqueue, so a fast reply can still find its callback.
            callBackHolder.put(call, callback);
        }
        call.enqueue(new Callback<QdResponse>() {
            @Override
            public void onResponse(Call<QdResponse> call, Response<QdResponse> response) {
                // Removing the entry makes the callback fire at most once per call.
                final IRequestCallback requestCallback = removeCallBack(call);
                if (requestCallback == null) {
                    return;
                }
                // A non-2xx HTTP status or an empty body counts as a transport failure. The server
                // flag is false and the HTTP code and message are passed on.
                if (!response.isSuccessful() || response.body() == null) {
                    requestCallback.onFailed(false, response.code(), response.message());
                    return;
                }
                QdResponse qdResponse = response.body();

                if (qdResponse.isSuccess()) {
                    // The result is passed when present and the data otherwise, so the callback
                    // gets one payload from either field.
                    requestCallback.onSuccess(qdResponse.getResult() == null?qdResponse.getData():qdResponse.getResult(),qdResponse.getStatus(),qdResponse.getMsg());
                } else {
                    // Status 80001 posts an UpdateSecretEvent first, and the caller still gets
                    // onFailed after it.
                    if(qdResponse.getStatus() == 80001){
                        //通知更新key
                        EventBus.getDefault().post(new UpdateSecretEvent());
                    }
                    // If the server message is empty, the result's string form is used instead,
                    // which is "null" when there is no result.
                    String error = TextUtils.isEmpty(qdResponse.getMsg())?String.valueOf(qdResponse.getResult()):qdResponse.getMsg();
                    requestCallback.onFailed(true, qdResponse.getStatus(), error);
                }
            }

            @Override
            public void onFailure(Call<QdResponse> call, Throwable t) {

                final IRequestCallback requestCallback = removeCallBack(call);
                LogUtil.i("QdRequest", "onFailure: " + t.getLocalizedMessage());

                if (requestCallback == null) {
                    return;
                }
                // Network errors and cancellations are reported with status -1 and the app's
                // localized network error text.
                requestCallback.onFailed(false, -1, JlApp.mApp.getString(R.string.network_error));
            }
        });
    }

}
