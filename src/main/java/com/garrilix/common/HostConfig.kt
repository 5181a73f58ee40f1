/*
 * Resolves the base URL on every call, so a property set while the app runs takes effect on the
 * next call.
 */
package com.garrilix.common

import com.garrilix.common.app.JlApp

/**
 * Where the backend lives: the system property "bbz.host" when set, else the string resource
 * bbz_host. Always ends with "/".
 */
object HostConfig {
    @JvmStatic
    fun getBbzHost(): String {
        val host = System.getProperty("bbz.host") ?: JlApp.mApp.getString(R.string.bbz_host)
        // For example, a value ending in "api" comes back as "api/", while a value already ending
        // in "/" is returned unchanged.
        return if (host.endsWith("/")) host else "$host/"
    }
}
