/*
 * Sends one ad event report to the backend through BBZRequest and acts as that request's callback.
 * An event type of "1" also goes to AdShutdownModel. Any captcha settings that come back are
 * stored in MMKV under fixed keys for other code to read. The owner should call onDestroy so that
 * pending requests are cancelled and their replies are dropped.
 */
package com.garrilix.common.model;

import android.text.TextUtils;

import com.garrilix.common.bean.AdReportBean;
import com.garrilix.common.network.BBZRequest;
import com.garrilix.common.uid.UidUtil;
import com.garrilix.mvvm.utils.data.MMKVUtils;
import com.fenmevan.httplibrary.utils.LogUtil;

public class AdReportModel implements BBZRequest.IRequestCallback<AdReportBean> {
    private BBZRequest mQdRequest = new BBZRequest();
    private String mEventType;
    private String mSmallType;
    private AdShutdownModel adShutdownModel;

    /**
     * Each instance creates its own AdShutdownModel. Only adReport, and only when event_type is
     * "1", forwards to it.
     */
    public AdReportModel(){
        adShutdownModel = new AdShutdownModel();
    }

    /**
     *
     * @param aid 广告位ID
     * @param big_type 广告类型 开屏还是穿山甲
     * @param small_type 广告类型 横幅 信息流 插屏
     * @param event_type 上报类型
     * @param adsource_price 渠道实收金额
     * @param module_type 模块类型
     */
    public void adReport(String aid, String big_type, String small_type, String event_type, String adsource_price, String module_type,String requestId,String networkId,String event_id){

        // 推啊 ads are not reported
        if("\u63a8\u554a".equals(big_type)){
            return;
        }

        // The event and small type fields are stored before the uid check, so they change even
        // when no request is sent.
        String uid = UidUtil.getInstance().readUid();
        mEventType = event_type;
        mSmallType = small_type;

        // An empty or null uid means nothing is sent, no log entry is written and no shutdown
        // report is made, because the early return skips all of them.
        if(mQdRequest == null || TextUtils.isEmpty(uid)){
            return;
        }
        // Button and click type are always sent as empty strings. networkId and requestId are
        // passed in the order that requestAdReport declares (network_id, then reqid).
        mQdRequest.requestAdReport(uid,aid,big_type,small_type,event_type,"",module_type,"",this, adsource_price,networkId,requestId,event_id);
        LogUtil.e(AdReportModel.class.getSimpleName(),"big_type = "+big_type+
                " aid = "+aid+" small_type = "+small_type+" event_type = "+event_type+
                " adsource_price = "+adsource_price+" module_type = "+module_type+
                " requestId = "+requestId+" event_id = "+event_id);

        // The shutdown report happens only after a report was actually sent, and it is triggered
        // by the exact string "1".
        if("1".equals(event_type)){
            adShutdownModel.reportAd(event_type, small_type);
        }
    }
    /**
     * Cancels every call still pending on mQdRequest, so onSuccess and onFailed are not called for
     * them afterwards.
     */
    public void onDestroy(){
        if(mQdRequest != null){
            mQdRequest.onDestroy();
        }
    }
    public void onPause(){}
    @Override
    public void onSuccess(AdReportBean adReportBean,int status, String msg) {

        LogUtil.e(AdReportModel.class.getSimpleName(),"onSuccess status = "+status);
        // The repeat switch is only logged when the app config is also loaded. The log has no
        // other effect.
        if (adReportBean != null && AppConfigModel.mAppConfigBean != null) {
            LogUtil.e(AdReportModel.class.getSimpleName(),"KpRepeatSwitch = "+ adReportBean.isKpRepeatSwitch());
        }
        // Each captcha value is written only when it is non-empty, so a reply without a value
        // leaves the earlier stored value in place.
        if (adReportBean != null) {
            if(!TextUtils.isEmpty(adReportBean.getCaptcha_id())){
                MMKVUtils.put("KEY_YD_CAPTCHA_ID",adReportBean.getCaptcha_id());
            }
            if(!TextUtils.isEmpty(adReportBean.getVerify_mode())){
                MMKVUtils.put("KEY_YD_CAPTCHA_VERIFY_MODEL",adReportBean.getVerify_mode());
            }
            if(!TextUtils.isEmpty(adReportBean.getCaptcha_num())){
                MMKVUtils.put("KEY_YD_CAPTCHA_NUM",adReportBean.getCaptcha_num());
            }
            if(!TextUtils.isEmpty(adReportBean.getCaptcha_type())){
                MMKVUtils.put("KEY_YD_CAPTCHA_TYPE",adReportBean.getCaptcha_type());
            }
        }
    }

    @Override
    public void onFailed(boolean server, int status, String msg) {
        LogUtil.e(AdReportModel.class.getSimpleName(),"errMsg = "+msg);
    }
}
