/*
 * Both values are const, so Kotlin and Java callers get them inlined at compile time.
 */
package com.garrilix.common

/**
 * Versions sent to the backend with ad and config requests and answered to the web pages.
 */
object ConstantsApp {
    const val AD_VERSION = "1"
    const val APP_CODE_VERSION = "1.0.0"
}
