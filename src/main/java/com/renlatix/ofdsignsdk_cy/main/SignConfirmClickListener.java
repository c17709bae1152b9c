/*
 * Confirms a signing request in three possible steps. It rejects a target page past the last page;
 * otherwise it opens SignFileLoginActivity for a result when no password is held, or starts
 * signing directly.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.content.Intent;
import android.view.View;

import com.renlatix.pdfsignsdk.utils.BackActivityUtils;
import com.renlatix.ofdsignsdk.utils.Utils;

public final class SignConfirmClickListener implements View.OnClickListener {

    public final OfdSignFileActivity activity;

    public SignConfirmClickListener(OfdSignFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The last page index is the page count minus one. With 5 pages the limit is 4, so target
        // 5 is rejected through backActivity0001 with code 2016, while target 4 passes. A negative
        // target is not rejected by this check.
        int modifyEditNumberData = OfdSignFileActivity.getOfdView(activity).getPageCount() - 1;
        if (OfdSignFileActivity.getTargetPage(activity) > modifyEditNumberData) {
            BackActivityUtils.backActivity0001(activity, "数据有误，超出页码范围", 2016);
        } else {
            // With an empty password the login screen is started with request code 111, and
            // signing waits for that result to come back.
            if (Utils.isEmpty(OfdSignFileActivity.getPassword(activity))) {
                Intent intent = new Intent(activity, SignFileLoginActivity.class);
                activity.startActivityForResult(intent, 111);
            } else {
                OfdSignFileActivity.startSignActivity(activity);
            }
        }
    }

}
