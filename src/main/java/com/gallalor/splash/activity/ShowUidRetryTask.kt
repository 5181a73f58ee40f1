/*
 * Each run reads the uid into mUidTv and, while the text is still empty, posts the same instance
 * again with a 450 ms delay.
 */
package com.gallalor.splash.activity

import com.garrilix.common.thread.NExecutor
import com.garrilix.common.thread.NTask
import com.garrilix.common.uid.UidUtil

/**
 * Fills the splash's uid text when it was still empty, reading the uid again up to three times,
 * 450 ms apart.
 */
class ShowUidRetryTask(private val activity: HomeSplashActivity) : NTask() {
    private var tries = 0

    override fun run() {
        val uidTv = activity.mUidTv ?: return
        if (activity.isDestroy || !uidTv.text.isNullOrEmpty()) return
        uidTv.text = UidUtil.getInstance().readUid()
        // tries lives in this instance: runs 1 and 2 repost, and run 3 brings tries to 3 and
        // stops, so there are at most three reads.
        if (uidTv.text.isNullOrEmpty() && ++tries < 3) {
            NExecutor.postUIDelay(this, 450)
        }
    }
}
