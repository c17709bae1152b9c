/*
 * Handles the back button on the signature drawing screen. If the signature view has been touched,
 * a prompt asks whether to give up this signature, and confirming runs SignFileLoginFinishTask. If
 * it has not been touched, the screen returns result code 1 and closes.
 */
package com.renlatix.pdfsignsdk.main;

import android.content.Intent;
import android.view.View;

import com.renlatix.pdfsignsdk.utils.Utils;

public class BackClickListener implements View.OnClickListener {

    public final PdfSignActivity activity;

    public BackClickListener(PdfSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PdfSignActivity.getSignView(this.activity).getTouched())
            Utils.promptDialog(this.activity, "是否放弃此次签名？",
                    new SignFileLoginFinishTask(this), null);
        else {
            Intent i = new Intent();
            this.activity.setResult(1, i);
            this.activity.finish();
        }
    }
}
