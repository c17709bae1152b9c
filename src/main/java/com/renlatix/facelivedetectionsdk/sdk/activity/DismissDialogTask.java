package com.renlatix.facelivedetectionsdk.sdk.activity;

/** After loading: opens the capture guide screen (on the UI thread). */
final class DismissDialogTask implements Runnable {
    private final FaceLiveDetectionActivity activity;

    DismissDialogTask(FaceLiveDetectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!FaceLiveDetectionActivity.isFinished(activity)) {
            FaceLiveDetectionActivityShow.startForResult(activity);
        }
    }
}
