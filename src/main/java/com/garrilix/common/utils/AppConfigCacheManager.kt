/*
 * Each save overwrites the JSON under one key. Reading parses it back with a new Gson, so an empty
 * string and any parse failure both give null.
 */
package com.garrilix.common.utils

import com.garrilix.common.bean.AppConfigBean
import com.garrilix.mvvm.utils.data.MMKVUtils
import com.google.gson.Gson

/**
 * Keeps the last loaded app config, as JSON in MMKVUtils.
 */
object AppConfigCacheManager {
    private const val KEY_APP_CONFIG_CACHE = "KEY_APP_CONFIG_CACHE"

    fun saveAppConfigCache(bean: AppConfigBean) {
        MMKVUtils.put(KEY_APP_CONFIG_CACHE, Gson().toJson(bean))
    }

    /** The cached config, or null when none was stored or it cannot be read. */
    fun obtainAppConfigCache(): AppConfigBean? {
        val json = MMKVUtils.getString(KEY_APP_CONFIG_CACHE, "")
        if (json.isEmpty()) return null
        return runCatching { Gson().fromJson(json, AppConfigBean::class.java) }.getOrNull()
    }
}
