/*
 * Holds the response's code object; any id may be null when the backend leaves it out.
 */
package com.garrilix.ad.bean

/**
 * 广告位id: the code ids sent by the backend (Ad/getAdIds), one per ad type.
 */
class AdIdsBean(var code: Code? = null) {
    class Code(
        var feed_id: String? = null,
        var splash_id: String? = null,
        var reward_id: String? = null,
        var cqp_id: String? = null
    )
}
