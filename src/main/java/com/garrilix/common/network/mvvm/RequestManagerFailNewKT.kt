/*
 * Adapts two lambdas to BBZRequest.IRequestCallback. success receives the data, which may be null.
 * fail receives nothing, so the status, the message and the server flag are dropped.
 */
package com.garrilix.common.network.mvvm

import com.garrilix.common.network.BBZRequest

/**
 * A request callback made of two lambdas: the data on success, and a call on any failure.
 */
class RequestManagerFailNewKT<T>(
    private val success: (T?) -> Unit,
    private val fail: () -> Unit
) : BBZRequest.IRequestCallback<T> {

    override fun onSuccess(data: T?, status: Int, msg: String?) {
        success(data)
    }

    override fun onFailed(server: Boolean, status: Int, msg: String?) {
        fail()
    }
}
