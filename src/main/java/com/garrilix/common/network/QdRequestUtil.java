/*
 * Every field map starts either new or from makeUid, which adds the stored uid. Values pass
 * through text, so null becomes an empty string. The header is a TreeMap turned into JSON with
 * Gson, so its keys come out in sorted order. Device values come from Build, the OAIDs from
 * AppInitModel, and only_id from UidUtil.
 */
package com.garrilix.common.network;

import android.os.Build;

import com.garrilix.common.ConstantsApp;
import com.garrilix.common.app.AppInitModel;
import com.garrilix.common.app.JlApp;
import com.garrilix.common.uid.UidUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the form fields and the common header of the backend requests. Retrofit refuses null
 * field values, so every value is a string ("" when unknown).
 */
public class QdRequestUtil {

    /**
     * The common header: app version, channel, device and install ids as JSON.
     *
     * @param withUid   adds the user id
     * @param encrypted kept for the call sites; no caller asks for an encrypted header, so the
     *                  header is always plain JSON
     */
    public static String makeHeader(boolean withUid, boolean encrypted) {
        // TreeMap sorts the keys, giving channel, code_version, model, oaid, only_id, os,
        // os_version, then uid when it is added. The same values therefore always give the same
        // JSON.
        Map<String, String> header = new TreeMap<>();
        header.put("code_version", ConstantsApp.APP_CODE_VERSION);
        header.put("channel", JlApp.mApp.getChannel());
        header.put("os", "android");
        header.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        header.put("model", text(Build.MODEL));
        header.put("only_id", UidUtil.getInstance().getOnlyId());
        header.put("oaid", text(AppInitModel.INSTANCE.getOaid()));
        if (withUid) {
            header.put("uid", uid());
        }
        // A new Gson on every call. The map holds only strings, so the result is one flat JSON
        // object.
        return new Gson().toJson(header);
    }

    /**
     * Uses the uid passed in rather than the stored one, and adds both OAIDs.
     */
    public static Map<String, String> makeAppConfigData(String uid, String codeVersion) {
        Map<String, String> data = new HashMap<>();
        data.put("uid", text(uid));
        data.put("code_version", text(codeVersion));
        data.put("oaid", text(AppInitModel.INSTANCE.getOaid()));
        data.put("umeng_oaid", text(AppInitModel.INSTANCE.getUMengOaid()));
        data.put("only_id", UidUtil.getInstance().getOnlyId());
        return data;
    }

    /**
     * All twelve keys are always present, empty when an argument is null. The only uid sent is the
     * argument; the stored uid is not added.
     */
    public static Map<String, String> makeAdReportData(String uid, String aid, String big_type, String small_type,
                                                       String event_type, String btn_type, String module_type,
                                                       String click_type, String adsource_price, String network_id,
                                                       String reqid, String event) {
        Map<String, String> data = new HashMap<>();
        data.put("uid", text(uid));
        data.put("aid", text(aid));
        data.put("big_type", text(big_type));
        data.put("small_type", text(small_type));
        data.put("event_type", text(event_type));
        data.put("btn_type", text(btn_type));
        data.put("module_type", text(module_type));
        data.put("click_type", text(click_type));
        data.put("adsource_price", text(adsource_price));
        data.put("network_id", text(network_id));
        data.put("reqid", text(reqid));
        data.put("event", text(event));
        return data;
    }

    public static Map<String, String> makeAhutdownaAdShowData(String event_type, String small_type) {
        Map<String, String> data = makeUid();
        data.put("event_type", text(event_type));
        data.put("small_type", text(small_type));
        return data;
    }

    /**
     * The ad id config request needs nothing beyond the uid.
     */
    public static Map<String, String> makeAdIdConfigData() {
        return makeUid();
    }

    public static Map<String, String> makeReportSdk(String sdkType, String code, String error) {
        Map<String, String> data = makeUid();
        data.put("sdk_type", text(sdkType));
        data.put("code", text(code));
        data.put("error", text(error));
        return data;
    }

    /**
     * Returns a new HashMap each time, so callers can add fields freely. The uid is empty when
     * none is stored.
     */
    public static Map<String, String> makeUid() {
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid());
        return data;
    }

    public static Map<String, String> makeVerifyInfo(String captcha_id, String captcha_type, String captcha_num, String status) {
        Map<String, String> data = makeUid();
        data.put("captcha_id", text(captcha_id));
        data.put("captcha_type", text(captcha_type));
        data.put("captcha_num", text(captcha_num));
        data.put("status", text(status));
        return data;
    }

    /**
     * ydToken is sent under the key token.
     */
    public static Map<String, String> makeYDToken(String ydToken, String access_token) {
        Map<String, String> data = makeUid();
        data.put("token", text(ydToken));
        data.put("access_token", text(access_token));
        return data;
    }

    /**
     * A null from readUid becomes an empty string here, so the uid field is always sent.
     */
    private static String uid() {
        return text(UidUtil.getInstance().readUid());
    }

    /**
     * Null is the only value changed; everything else passes through as it is.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }
}
