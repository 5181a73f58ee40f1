/*
 * Runs initImmersionBar inside onCreate, right after super. The default body is empty, so a
 * subclass that overrides it styles its bars.
 */
package com.garrilix.common.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * An activity that styles its system bars through [initImmersionBar] when created.
 */
open class BaseFragmentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
    }

    open fun initImmersionBar() {
    }
}
