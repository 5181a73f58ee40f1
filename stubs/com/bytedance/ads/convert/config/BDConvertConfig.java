// Stand-in for the BDConvert SDK's settings (see BDConvert).
package com.bytedance.ads.convert.config;

public class BDConvertConfig {
    private boolean enableLog;

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    public boolean isEnableLog() {
        return enableLog;
    }
}
