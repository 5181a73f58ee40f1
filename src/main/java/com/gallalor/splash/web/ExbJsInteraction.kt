package com.gallalor.splash.web

/**
 * [JsInteraction] of the web tabs, which only use `goto`.
 */
class ExbJsInteraction : JsInteraction()
