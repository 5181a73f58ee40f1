/*
 * Holds a running distance, a start timestamp and a boolean LiveData, initially false, that
 * isObtainSpeed hands out directly.
 */
package com.gallalor.nav.viewmodel

import androidx.lifecycle.MutableLiveData

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class CsViewModel : BaseViewModel() {
    var csDistance = 0.0
    var csStartTime = 0L

    private val obtainSpeed = MutableLiveData<Boolean>(false)

    fun isObtainSpeed() = obtainSpeed
}
