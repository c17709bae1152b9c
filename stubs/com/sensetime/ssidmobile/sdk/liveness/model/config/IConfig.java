// Stand-in for the SenseTime ssidmobile liveness SDK API (a checkable, parcelable engine setting).
package com.sensetime.ssidmobile.sdk.liveness.model.config;

import android.os.Parcelable;

import com.sensetime.ssidmobile.sdk.liveness.model.STException;

public interface IConfig extends Parcelable {
    boolean check() throws STException;
}
