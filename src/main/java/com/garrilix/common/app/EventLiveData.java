/*
 * Counts every setValue in version. Each wrapper made by observeEvents remembers the count at the
 * moment it subscribed, and forwards a value only once the count has moved past that mark.
 * LiveData still replays the value it holds to a new observer, and the check drops it.
 */
package com.garrilix.common.app;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A LiveData of events: an observer added through observeInActivity/observeInFragment gets only
 * the values set after it was added, not the one already held.
 */
public class EventLiveData<T> extends MutableLiveData<T> {
    private int version = 0;

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    public void observeInActivity(AppCompatActivity activity, Function1<? super T, Unit> observer) {
        observeEvents(activity, observer);
    }

    /** Bound to the fragment's view, so call it once the view exists. */
    public void observeInFragment(Fragment fragment, Function1<? super T, Unit> observer) {
        observeEvents(fragment.getViewLifecycleOwner(), observer);
    }

    private void observeEvents(LifecycleOwner owner, Function1<? super T, Unit> observer) {
        final int start = version;
        observe(owner, value -> {
            // Example: two values set before subscribing give start 2. The replayed value finds
            // version still at 2 and is dropped. The next setValue makes version 3, so that value
            // is forwarded.
            if (version > start) {
                observer.invoke(value);
            }
        });
    }
}
