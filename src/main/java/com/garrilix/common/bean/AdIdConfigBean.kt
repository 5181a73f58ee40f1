package com.garrilix.common.bean

/**
 * Reply to Index/getAid (read by no caller).
 */
class AdIdConfigBean
