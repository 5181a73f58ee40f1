/*
 * Posts two form requests through a Retrofit interface. Both requests build their fields from
 * makeUid and use a header built without the uid. Each Retrofit call goes to BBZRequest's
 * excuteBbzRequest, which reports the result to the given callback.
 */
package com.garrilix.ad.net;

import com.garrilix.ad.bean.AdIdsBean;
import com.garrilix.ad.bean.AdSwitchBean;
import com.garrilix.common.network.BBZRequest;
import com.garrilix.common.network.QdRequestUtil;
import com.garrilix.common.network.mvvm.RequestManagerFailNewKT;
import com.fenmevan.httplibrary.QdResponse;
import com.fenmevan.httplibrary.RetrofitApiManager;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 广告接口: the ad switch of a scene and the ad code ids, sent and answered like BBZRequest's
 * other requests.
 */
public class AdRequest extends BBZRequest {

    public interface AdApiServer {
        @FormUrlEncoded
        @POST("Ad/getAdSwitch")
        Call<QdResponse<AdSwitchBean>> requestAdSwitch(@Header("HEADER") String headerName, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST("Ad/getAdIds")
        Call<QdResponse<AdIdsBean>> requestAdIds(@Header("HEADER") String headerName, @FieldMap Map<String, String> fields);
    }

    /**
     * Asks RetrofitApiManager for an AdApiServer on every request instead of holding one in a
     * field.
     */
    private AdApiServer api() {
        return RetrofitApiManager.getInstance().getApiService(AdApiServer.class);
    }

    /**
     * @param identification 广告场景标识
     */
    public void requestAdSwitch(String identification, String adVersion, String groupCodeVersion,
                                RequestManagerFailNewKT<AdSwitchBean> callback) {
        // makeUid returns a new map, so adding the three fields here changes no map shared with
        // other requests.
        Map<String, String> postData = QdRequestUtil.makeUid();
        postData.put("identification", identification);
        postData.put("ad_version", adVersion);
        postData.put("group_code_version", groupCodeVersion);
        // makeHeader(false, false) leaves the uid out of the header, because the uid already
        // travels in the form fields.
        Call call = api().requestAdSwitch(QdRequestUtil.makeHeader(false, false), postData);
        excuteBbzRequest(call, callback);
    }

    public void requestAdIds(RequestManagerFailNewKT<AdIdsBean> callback) {
        // The ad ids request sends nothing but the uid field.
        Call call = api().requestAdIds(QdRequestUtil.makeHeader(false, false), QdRequestUtil.makeUid());
        excuteBbzRequest(call, callback);
    }
}
