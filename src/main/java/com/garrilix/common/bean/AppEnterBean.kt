package com.garrilix.common.bean

/**
 * App entry state held by AndroidAppViewModel.appEnterBean (posted by no caller).
 */
class AppEnterBean
