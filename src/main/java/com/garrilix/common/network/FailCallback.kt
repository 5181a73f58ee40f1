/*
 * A page that implements it receives retry() with no arguments and decides for itself what to load
 * again.
 */
package com.garrilix.common.network

/**
 * Implemented by pages that can load again after a failure.
 */
interface FailCallback {
    fun retry()
}
