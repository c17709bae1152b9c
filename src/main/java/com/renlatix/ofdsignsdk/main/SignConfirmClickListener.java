/*
 * Starts signing only after two checks pass in order. The target page must exist, and a password
 * must be present; without a password the login screen opens first with request code 111.
 */
package com.renlatix.ofdsignsdk.main;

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
        int pageCount = activity.document.getPageCount();
        // Pages are compared as zero-based indexes: with 5 pages the last valid target is 4, so a
        // target of 5 is rejected with code 2012.
        int pageCode = pageCount - 1;
        if (OfdSignFileActivity.getTargetPage(activity) > pageCode) {
            BackActivityUtils.backActivity0001(activity, "数据有误，超出页码范围", 2012);
            return;
        }
        if (Utils.isEmpty(OfdSignFileActivity.getPassword(activity))) {
            Intent intent = new Intent(activity, SignFileLoginActivity.class);
            activity.startActivityForResult(intent, 111);
            return;
        }
        // Reached only when the page is in range and a password is set.
        OfdSignFileActivity.callStartSignActivity(activity);
    }

}
