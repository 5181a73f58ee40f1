/*
 * Moves a timed progress value from range.first to range.last, fast over the first 70 % of the
 * distance and slow over the rest. It reports each tick on the main thread and calls overCallback
 * at the end. start or resetDelayTime work out the step sizes and launch the job. A lifecycle
 * observer cancels the job on pause, restarts it on resume while progress is still enabled, and
 * stops it on destroy. currentProgress, the lengths and the steps are kept between jobs, so a
 * restarted job continues where the paused one left off.
 */
package com.gallalor.splash.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.garrilix.common.app.ActivityUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProgressHandler(private val lifecycleOwner: LifecycleOwner) {
    var intervalTime = 100L
    var range = 0..100
    var delayTime = 3000L
    var overCallback:() -> Unit = {}
    var updateCallback: (Int) -> Unit = {}
    private var isNeedResume = true

    private var currentProgress = 0.0
    private var fastLen = 0.0
    private var slowLen = 0.0
    private var fastStep = 0.0
    private var slowStep = 0.0
    @Volatile
    private var progressEnable = false

    private var job: Job? = null

    init {
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { source, event ->
            //resume
            if (event.targetState == Lifecycle.State.RESUMED) {
                resume()
            }
            //pause
            else if (event == Lifecycle.Event.ON_PAUSE) {
                pause()
                // If the pause comes while ActivityUtils.isFrontApp is true, isNeedResume becomes
                // false and the next resume will not restart the job.
                isNeedResume = !ActivityUtils.isFrontApp
            } else if (event.targetState == Lifecycle.State.DESTROYED) {
                stop()
            }
        })
    }

    private fun resume() {
        if (progressEnable.not()) {
            return
        }
        if (isNeedResume.not() || job?.isActive == true) {
            return
        }
        startJob()
    }

    /**
     * Only cancels the job; progressEnable stays true, so resume can start it again.
     */
    private fun pause() {
        job?.cancel()
    }

    fun resetDelayTime(delayTime: Long) {
        if (progressEnable.not()) {
            lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                overCallback.invoke()
            }
            return
        }

        stop()

        // currentProgress counts from range.first.
        val totalDis = range.last - range.first - currentProgress

        // Example: range 0..100, currentProgress 40 and delayTime 1000 give totalDis 60, fastLen
        // 42 at 0.14 per ms (then moved to 82), and slowLen 18 spread over the last 700 ms.
        fastLen = totalDis * 0.7
        fastStep = fastLen / (delayTime * 0.3)
        // The loop compares fastLen with currentProgress, so the fast part ends 70 % into the rest.
        fastLen += currentProgress

        slowLen = totalDis * 0.3
        slowStep = slowLen / (delayTime * 0.7)

        // Enabled before the job starts, or its first check on the IO thread can see false.
        progressEnable = true
        startJob()
    }

    fun start() {
        stop()

        currentProgress = 0.0
        val totalDis = (range.last - range.first).toDouble()

        // Example: range 0..100 and delayTime 3000 give fastLen 70 at about 7.8 per 100 ms tick
        // for roughly 900 ms, then slowLen 30 at about 1.4 per tick for roughly 2100 ms.
        fastLen = totalDis * 0.7
        fastStep = fastLen / (delayTime * 0.3)

        slowLen = totalDis * 0.3
        slowStep = slowLen / (delayTime * 0.7)

        // Enabled before the job starts, or its first check on the IO thread can see false.
        progressEnable = true
        startJob()
    }

    fun stop() {
        progressEnable = false
        job?.cancel()
    }

    private fun startJob() {
        val totalDis = (range.last - range.first).toDouble()
        job = lifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                //先快后慢推进进度，走完后回调结束
                while (isActive && progressEnable) {
                    val step = if (currentProgress < fastLen) fastStep else slowStep
                    // Steps are per millisecond, so each tick adds step times intervalTime. The
                    // value is clamped so that the last tick lands exactly on the end of the
                    // range.
                    currentProgress = (currentProgress + step * intervalTime).coerceAtMost(totalDis)
                    val progress = range.first + currentProgress.toInt()
                    withContext(Dispatchers.Main) { updateCallback.invoke(progress) }
                    if (currentProgress >= totalDis) {
                        progressEnable = false
                        withContext(Dispatchers.Main) { overCallback.invoke() }
                        break
                    }
                    delay(intervalTime)
                }
            }
        }
    }
}
