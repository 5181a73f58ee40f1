// Stand-in for the Baidu navigation SDK's route result manager.
package com.baidu.navisdk.adapter;

/** Acts on the planned route. */
public interface IBNRouteResultManager {
    void startNavi();
}
