// Stand-in for the SenseTime liveness SDK (ssidmobile 3.3.7.2 AAR, not on Maven): type the tree uses.
package com.sensetime.ssidmobile.sdk.liveness.model.config;

/** Base of the config builders whose members live in the native engine. */
public abstract class AbsLoadLLVM {
}
