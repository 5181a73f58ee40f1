/*
 * Tracks activities through the application lifecycle callbacks. Creation appends an activity to
 * the list, resume moves it to the end (so the end is the top), and destruction removes it. A
 * separate count of started activities drives isFrontApp: any start sets it true, and it turns
 * false only once every started activity has stopped. All this state lives in one singleton, which
 * register resets before hooking it up.
 */
package com.garrilix.common.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stack of living activities (registered by JlApp) and whether the app is in front.
 */
public class ActivityUtils implements Application.ActivityLifecycleCallbacks {
    /** True while at least one activity of the app is started. */
    public static boolean isFrontApp = false;

    private static final ActivityUtils INSTANCE = new ActivityUtils();

    private final List<Activity> activities = new ArrayList<>();
    private int startedCount = 0;

    public static ActivityUtils getInstance() {
        return INSTANCE;
    }

    void register(Application application) {
        activities.clear();
        startedCount = 0;
        isFrontApp = false;
        application.registerActivityLifecycleCallbacks(this);
    }

    /** The activity last on top that is not finishing (else the last one alive), or null. */
    public Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            // Scans from the end. With the list [A, B] and B finishing, A is returned; if both are
            // finishing, the last line returns B.
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishAllActivity() {
        // Loops over a copy so the list can change during the loop without breaking it. The clear
        // afterwards also drops activities that were already finishing.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        isFrontApp = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A resumed activity is the one on top.
        if (activities.remove(activity)) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clamped at zero. A stop with no matching counted start, such as for an activity started
        // before register, leaves the count at 0 and isFrontApp false.
        startedCount = Math.max(startedCount - 1, 0);
        isFrontApp = startedCount > 0;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
