// Stand-in for the Baidu navigation SDK's route planner (messages 1000 start, 1002 success,
// 8000 ready to navigate, 1003 failure).
package com.baidu.navisdk.adapter;

import android.os.Bundle;
import android.os.Handler;

import java.util.List;

/** Plans a route between nodes. */
public interface IBNRoutePlanManager {
    void routePlan(List<BNRoutePlanNode> nodes, int preference, Bundle extra, Handler handler);
}
