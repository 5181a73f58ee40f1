package com.garrilix.common.app

/**
 * Build-wide switches.
 */
object AppKT {
    /** This build is the full app, not the tool-only variant, so ads are cached. */
    fun isTool(): Boolean = false
}
