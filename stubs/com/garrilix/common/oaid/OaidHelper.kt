// Stand-in for the device's OAID service (a vendor service that this host lacks): the lookup
// answers "" at once, which the app treats as "no OAID".
package com.garrilix.common.oaid

import android.content.Context

/** Looks up the device's OAID with the app certificate. */
class OaidHelper(private val appCert: String, private val updater: AppIdsUpdater) {

    fun interface AppIdsUpdater {
        fun onIdsValid(ids: String)
    }

    fun getDeviceIds(context: Context, isPassTrial: Boolean) {
        updater.onIdsValid("")
    }
}
