/*
 * Ends the guide screen with the success result when the user taps done. This happens only after a
 * capture has passed; before that, the tap does nothing.
 */
package com.renlatix.facelivedetectionsdk.sdk.activity;

import android.view.View;

/** "Done": hands a passed capture back to FaceLiveDetectionActivity. */
public final class FinishClickListener implements View.OnClickListener {
    private final FaceLiveDetectionActivityShow show;

    public FinishClickListener(FaceLiveDetectionActivityShow show) {
        this.show = show;
    }

    @Override
    public void onClick(View v) {
        if (FaceLiveDetectionActivityShow.isPassed(show)) {
            show.setResult(FaceLiveDetectionActivityShow.RESULT_CODE_SUCCESS);
            show.finish();
        }
    }
}
