/*
 * Logs each double tap on the OFD document, including its coordinates, and then passes the
 * view-space x and y to the OFD view's getDocXYPage.
 */
package com.renlatix.ofdsignsdk.main;

import android.view.MotionEvent;

import com.renlatix.pdfsignsdk.utils.LogUtils;
import com.dorvador.ofdview.interfaces.OnDoubleTouchListener;

public final class OfdDoubleTouchListener
        implements OnDoubleTouchListener {
    public final OfdSignFileActivity activity;
    public OfdDoubleTouchListener(OfdSignFileActivity activity) {
        this.activity = activity;
    }
    /**
     * 双击
     * */
    @Override
    public final void onDoubleTouch(MotionEvent event) {
        // Both log lines use the OfdSignFileActivity tag, so they appear together with that
        // activity's logs.
        LogUtils.d("OfdSignFileActivity",  "双击");
        LogUtils.d("OfdSignFileActivity", event.getX()+","+event.getY());
        OfdSignFileActivity.getOfdView(activity).getDocXYPage(
                event.getX(),event.getY());
    }
}
