/*
 * A reflection-based reset of a LiveData's private state, used between tests.
 */
package com.garrilix.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Puts an app-wide LiveData back to "never set" (setting null would still be delivered) and
 * drops its observers, so nothing left by an earlier test (a value, a screen still observing)
 * takes part in the next one.
 */
@Suppress("UNCHECKED_CAST")
fun LiveData<*>.clear() {
    val observers = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(this)
    (observers as Iterable<Map.Entry<Observer<Any?>, *>>).map { it.key }
        .forEach { (this as LiveData<Any?>).removeObserver(it) }
    // NOT_SET is read from the class rather than made anew, because LiveData tells an empty value
    // by identity with that object.
    val notSet = LiveData::class.java.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null)
    LiveData::class.java.getDeclaredField("mData").apply { isAccessible = true }.set(this, notSet)
    // -1 is LiveData's starting version, so observers added later see no pending value.
    LiveData::class.java.getDeclaredField("mVersion").apply { isAccessible = true }.setInt(this, -1)
}
