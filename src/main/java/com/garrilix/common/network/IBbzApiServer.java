/*
 * Retrofit interface that declares the backend endpoints BBZRequest calls. Each method is a
 * form-encoded POST whose field map becomes the body and whose path is resolved against the
 * Retrofit base URL. Every method except apiErrRecord passes the header string under the name
 * "HEADER". Each reply is parsed as a QdResponse wrapping an endpoint-specific bean.
 */
package com.garrilix.common.network;

import com.garrilix.common.bean.AdIdConfigBean;
import com.garrilix.common.bean.AdReportBean;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.common.bean.SdkReportBean;
import com.garrilix.common.bean.ShutdownAdBean;
import com.fenmevan.httplibrary.QdResponse;

import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface IBbzApiServer {
    @FormUrlEncoded
    @POST("Index/appConfig")
    Call<QdResponse<AppConfigBean>> requestAppConfig(@Header("HEADER") String headerName, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("Users/advert")
    Call<QdResponse<AdReportBean>> requestAdReport(@Header("HEADER") String headerName, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("Users/ahutdownaAdShow")
    Call<QdResponse<ShutdownAdBean>> requestahutdownaAdShow(@Header("HEADER") String headerName, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("Index/getAid")
    Call<QdResponse<AdIdConfigBean>> requestAdIdConfig(@Header("HEADER") String headerName, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("Index/reportSDKError")
    Call<QdResponse<SdkReportBean>> reportSDKError(@Header("HEADER") String headerName, @FieldMap Map<String, String> fields);

    /**
     * This method sends the MD5 signature that BBZRequest.apiErrRecord computes in a "Sign" header
     * and sends no "HEADER". Its payload type is java.util.Objects, and the caller ignores it.
     */
    @FormUrlEncoded
    @POST("Ad/apiErrRecord")
    Call<QdResponse<Objects>> apiErrRecord(@Header("Sign") String sign, @FieldMap Map<String, String> fields);

}
