// Stand-in for the Baidu location SDK's listener base class: LocationClient calls
// onReceiveLocation with each fix; diagnostics are never reported by the stand-in.
package com.baidu.location;

/** Receives the fixes of a {@link LocationClient}. */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}
