/*
 * Retrofit interface: each method returns a Call that sends nothing until it is executed or
 * enqueued. Each request sends the common header under HEADER and the field map as a form body.
 * QdResponse<Object> leaves the reply data untyped.
 */
package com.garrilix.common.network.mvvm;

import com.fenmevan.httplibrary.QdResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Form-encoded POST endpoints for the captcha binding and the aggregate config. Their callers
 * read no field of the reply.
 */
public interface ApiService {
    @FormUrlEncoded
    @POST("Users/bindYidun")
    Call<QdResponse<Object>> bindYidunInfo(@Header("HEADER") String headerName, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("Users/verifyInfo")
    Call<QdResponse<Object>> requestVerifyInfo(@Header("HEADER") String headerName, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("Index/appConfigAggregate")
    Call<QdResponse<Object>> requestAppConfigAggregate(@Header("HEADER") String headerName, @FieldMap Map<String, String> fields);
}
