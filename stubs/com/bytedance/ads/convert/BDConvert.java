// Stand-in for ByteDance's conversion-tracking SDK (BDConvert, not served by any registry):
// init only logs, no tracking is done.
package com.bytedance.ads.convert;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.ads.convert.config.BDConvertConfig;

public class BDConvert {
    public static void init(Context context, BDConvertConfig config, Activity activity) {
        if (config.isEnableLog()) {
            Log.i("BDConvert", "init from " + activity.getClass().getSimpleName());
        }
    }
}
