/*
 * Receives ad results; every method defaults to a no-op, so an implementer overrides only the
 * events it needs, and type takes one of the AD_TYPE constants.
 */
package com.garrilix.ad.msdk.presenter

interface IBestAdCallback {
    fun skip(type: Int) {}
    fun failed(type: Int) {}
    fun show(type: Int,ecpm : String) {}
    fun success(type: Int, ecpm: String) {}
    fun timeout(type: Int) {}


    companion object{
        const val AD_TYPE_UNKNOW = 0
        const val AD_TYPE_SPLASH = 1
        const val AD_TYPE_FULL = 2
        const val AD_TYPE_REWARD = 3
        const val AD_TYPE_FEED = 4
        const val AD_TYPE_CLOSE = -1
    }
}
