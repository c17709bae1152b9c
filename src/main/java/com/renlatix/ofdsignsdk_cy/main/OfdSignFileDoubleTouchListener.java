/*
 * Handles double taps on the OFD viewer of OfdSignFileActivity: it logs the tap and its screen
 * coordinates, then passes the same raw x and y to the activity's OFD view through getDocXYPage.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.view.MotionEvent;

import com.renlatix.pdfsignsdk.utils.LogUtils;
import com.dorvador.ofdview.interfaces.OnDoubleTouchListener;

public final class OfdSignFileDoubleTouchListener implements OnDoubleTouchListener {

    public final OfdSignFileActivity activity;

    public OfdSignFileDoubleTouchListener(OfdSignFileActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onDoubleTouch(MotionEvent event) {

        LogUtils.d("OfdSignFileActivity", "双击");
        LogUtils.d("OfdSignFileActivity", event.getX() + "," + event.getY());


        OfdSignFileActivity.getOfdView(activity).getDocXYPage(event.getX(), event.getY());

    }
}
