/*
 * Forwards each tap on the take-photo button to the guide screen's launch of the silent liveness
 * capture.
 */
package com.renlatix.facelivedetectionsdk.sdk.activity;

import android.view.View;

/** "Take photo": opens the silent liveness capture. */
public final class StartClickListener implements View.OnClickListener {
    private final FaceLiveDetectionActivityShow show;

    public StartClickListener(FaceLiveDetectionActivityShow show) {
        this.show = show;
    }

    @Override
    public void onClick(View v) {
        FaceLiveDetectionActivityShow.launchSilentActivity(show);
    }
}
