// Stand-in for the Baidu navigation SDK's settings: records the values set.
package com.baidu.navisdk.comapi.setting;

/** Navigation settings (voice mode 2 = mute, as the app reads it). */
public class BNCommSettingManager {
    private static final BNCommSettingManager INSTANCE = new BNCommSettingManager();

    private int voiceMode;

    public static BNCommSettingManager getInstance() { return INSTANCE; }

    public int getVoiceMode() { return voiceMode; }

    public void setVoiceMode(int mode) { voiceMode = mode; }
}
