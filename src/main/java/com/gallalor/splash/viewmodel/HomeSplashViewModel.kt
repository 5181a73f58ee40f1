package com.gallalor.splash.viewmodel

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * View model of the splash screen; the splash keeps its state in the activity.
 */
class HomeSplashViewModel : BaseViewModel()
