// Stand-in for the SenseTime liveness SDK (ssidmobile 3.3.7.2 AAR, not on Maven): type the tree uses.
package com.sensetime.ssidmobile.sdk.liveness.model.config;

import android.os.Parcelable;

import com.sensetime.ssidmobile.sdk.liveness.model.STException;

public interface IConfig extends Parcelable {
    boolean check() throws STException;
}
