/*
 * Finds the screens through the package manager's activity list and builds each one in
 * Robolectric. Each screen must have one root view in its content. Every declared method other
 * than onCreate goes through check, which compares its result or printed text according to the
 * method name. A method with an unknown name fails the test, and exactly 30 screens must be found.
 */
package com.prinetor.dj.ui.hyhfinb39;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every filler screen the manifest declares opens with its layout; its methods do what they say. */
@RunWith(RobolectricTestRunner.class)
public class FillerScreensTest {

    @Test
    public void eachScreenOpensAndItsMethodsWork() throws Exception {
        android.content.Context context = ApplicationProvider.getApplicationContext();
        ActivityInfo[] activities = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        int screens = 0;
        for (ActivityInfo info : activities) {
            // This is a prefix test, so classes in subpackages count too.
            if (!info.name.startsWith(getClass().getPackage().getName())) continue;
            screens++;
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            assertEquals(info.name, 1, content.getChildCount());
            // getDeclaredMethods gives the class's own methods, private and static ones included,
            // but not inherited ones.
            for (Method method : type.getDeclaredMethods()) {
                if (!method.getName().equals("onCreate")) check(activity, method);
            }
        }
        assertEquals(30, screens);
        new IdleSpinner().spin();
    }

    private static void check(Activity activity, Method method) throws Exception {
        method.setAccessible(true);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out goes to a buffer so printed text can be compared; autoflush makes each
        // println reach it at once, and finally restores the stream even when an assertion fails.
        System.setOut(new PrintStream(printed, true));
        try {
            long before = System.currentTimeMillis();
            switch (method.getName()) {
                case "currentDate":
                    long now = ((Date) method.invoke(activity)).getTime();
                    assertTrue(now >= before && now <= System.currentTimeMillis());
                    break;
                case "sayHello":
                    // The receiver is null, so sayHello must be static; the cast to Object passes
                    // the empty array as the one argument instead of spreading it as varargs.
                    method.invoke(null, (Object) new String[0]);
                    assertEquals("Hello", printed.toString().trim());
                    break;
                case "checkClock":
                    method.invoke(activity);
                    // Any of the three lines passes; \\s* allows the line break that println adds.
                    assertTrue(printed.toString().matches(
                            "(Time travelling, woo hoo!|Time stood still!|Ok, time still moving forward)\\s*"));
                    break;
                case "throwFailure":
                    try {
                        method.invoke(activity);
                        fail(method + " returned");
                    } catch (InvocationTargetException e) {
                        // The first getCause removes the reflection wrapper; the exception thrown
                        // must itself wrap one whose message is "Failed".
                        assertEquals("Failed", e.getCause().getCause().getMessage());
                    }
                    break;
                default:
                    fail("untested " + method);
            }
        } finally {
            System.setOut(out);
        }
    }
}
