/*
 * AppConfigModel calls exactly one of these per response, passing the status and message through.
 */
package com.garrilix.common.listener

/**
 * Result of a backend request made by a model.
 */
interface NetworkRequestListener {
    fun onSuccess(type: Int, msg: String?)

    fun onFail(code: Int, errMsg: String?)
}
