package com.garrilix.common.oaid

import android.content.Context

/**
 * Looks up the device's OAID with the app certificate. The OAID is a vendor service that this
 * device (and the host the app runs in) does not offer, so the lookup answers "" at once,
 * which the app treats as "no OAID".
 */
class OaidHelper(private val appCert: String, private val updater: AppIdsUpdater) {

    fun interface AppIdsUpdater {
        fun onIdsValid(ids: String)
    }

    fun getDeviceIds(context: Context, isPassTrial: Boolean) {
        updater.onIdsValid("")
    }
}
