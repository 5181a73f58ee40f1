/*
 * Server reply for the ad-shutdown report; is_show defaults to 1, and a value of 0 shuts ads off.
 */
package com.garrilix.common.bean

class ShutdownAdBean(
    var is_show: Int? = 1
)
