/*
 * Broadcast action strings that the route screen's receiver listens for.
 */
package com.gallalor.nav.constants;

public class Constants {
    // 初始化成功广播
    public static final String sNaviInitSuccessAction = "com.navi.ready";
    // 退出导航广播
    public static final String sNaviStopAction = "com.navi.stop";
}
