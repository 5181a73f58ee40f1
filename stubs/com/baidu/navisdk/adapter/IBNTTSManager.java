// Stand-in for the Baidu navigation SDK's voice manager: the app hands in its own player
// (an outer TTS callback), which the SDK uses to speak guidance.
package com.baidu.navisdk.adapter;

/** Voice output of navigation. */
public interface IBNTTSManager {
    /** The app's speech player. */
    abstract class IBNOuterTTSPlayerCallback {
        public abstract int getTTSState();

        public abstract int playTTSText(String text, String speechId, int type, String extra);

        public abstract String getCurTTSSpeech();
    }

    void initTTS(IBNOuterTTSPlayerCallback callback);

    /** The player given to {@link #initTTS}, or null. */
    IBNOuterTTSPlayerCallback getOuterTTSPlayerCallback();
}
