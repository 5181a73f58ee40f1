package com.garrilix.common.bean

/**
 * Reply to Index/reportSDKError (read by no caller).
 */
class SdkReportBean
