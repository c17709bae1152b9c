package com.sensetime.ssidmobile.sdk.liveness;

import com.sensetime.ssidmobile.sdk.liveness.model.Location;

/**
 * Carries a dispatcher and a Location array for a native run method. The array is stored as given,
 * not copied. Class initialization loads the llvmliveness library.
 */
public class LocationsRunnable implements Runnable {
    static {
        System.loadLibrary("llvmliveness");
    }

    public final LivenessDispatcher dispatcher;
    public final Location[] locations;

    public LocationsRunnable(LivenessDispatcher dispatcher, Location[] locations) {
        this.dispatcher = dispatcher;
        this.locations = locations;
    }

    @Override
    public native void run();
}
