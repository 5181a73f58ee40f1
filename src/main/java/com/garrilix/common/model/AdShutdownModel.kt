/*
 * Reports an ad event to the server and uses the reply to switch app-wide ad shutdown through
 * JlApp.
 */
package com.garrilix.common.model

import com.garrilix.common.app.JlApp
import com.garrilix.common.bean.ShutdownAdBean
import com.garrilix.common.network.BBZRequest

class AdShutdownModel : BBZRequest.IRequestCallback<ShutdownAdBean> {

    private val request: BBZRequest by lazy { BBZRequest() }

    fun reportAd(event_type: String?, small_type: String?) {
        // Null event or small types are sent as empty strings.
        request.requestAhutdownaAdShow(event_type ?: "", small_type ?: "", this)
    }

    override fun onSuccess(data: ShutdownAdBean?, status: Int, msg: String?) {
        // Only is_show == 0 shuts ads off; null data or any other value passes false.
        JlApp.mApp.setShutdownAllAd(data?.is_show == 0)
    }

    /**
     * On failure, the current ad setting is left unchanged.
     */
    override fun onFailed(serverError: Boolean, errCode: Int, errMsg: String?) {
    }

}
