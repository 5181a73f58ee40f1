// Stand-in for the Baidu map SDK's initializer: there is no engine to start, key or consent to
// check, or coordinate conversion to set up, so these calls change nothing.
package com.baidu.mapapi;

import android.content.Context;

/** Global SDK settings. */
public class SDKInitializer {
    public static void setApiKey(String key) { }

    public static void setAgreePrivacy(Context context, boolean agree) { }

    public static void initialize(Context context) { }

    public static void setCoordType(CoordType type) { }
}
