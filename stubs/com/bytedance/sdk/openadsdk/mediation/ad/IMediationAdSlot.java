// Stand-in for the ByteDance (CSJ) ad SDK mediation slot type; the stand-in reads nothing from it.
package com.bytedance.sdk.openadsdk.mediation.ad;

public interface IMediationAdSlot {
}
