/*
 * Receives load errors from the OFD view and leaves the activity through backActivity0001 with
 * code 2016. The throwable's message is appended in parentheses and appears as "null" when the
 * throwable has none.
 */
package com.renlatix.ofdsignsdk_cy.main;

import com.renlatix.pdfsignsdk.utils.BackActivityUtils;
import com.dorvador.ofdview.interfaces.OnErrorListener;

public final class OfdErrorListener implements OnErrorListener {

    public final OfdSignFileActivity activity;

    public OfdErrorListener(OfdSignFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Throwable t) {
        String error = t.getMessage();
        BackActivityUtils.backActivity0001(activity, "文档打开失败，请确认是否PDF或者OFD文件 (" + error + ")", 2016);
    }

}
