// Stand-in for the ByteDance speech engine's factory: there is no native environment to prepare.
package com.bytedance.speech.speechengine;

import android.app.Application;
import android.content.Context;

/** Creates {@link SpeechEngine}s. */
public class SpeechEngineGenerator {
    public static boolean PrepareEnvironment(Context context, Application application) { return true; }

    public static SpeechEngine getInstance() { return new SpeechEngine(); }
}
