// Stand-in for the SenseTime liveness SDK (ssidmobile 3.3.7.2 AAR, not on Maven): type the tree uses.
package com.sensetime.ssidmobile.sdk.liveness;

/** The engine's restart step, run when a RestartCallback times out. */
public class RestartTask {
}
