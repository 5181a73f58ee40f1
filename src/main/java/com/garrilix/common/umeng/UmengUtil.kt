/*
 * A lazily created singleton that passes the event id to MobclickAgent.onEvent, which counts one
 * occurrence per call.
 */
package com.garrilix.common.umeng

import android.content.Context
import com.umeng.analytics.MobclickAgent

/**
 * Sends counted events to Umeng.
 */
class UmengUtil private constructor() {

    fun reportToUmengByType(context: Context, type: String) {
        MobclickAgent.onEvent(context, type)
    }

    companion object {
        private val shared by lazy { UmengUtil() }

        fun getInstance(): UmengUtil = shared
    }
}
