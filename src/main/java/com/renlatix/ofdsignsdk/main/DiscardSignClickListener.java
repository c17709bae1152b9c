/*
 * Handles the discard button on the signature screen. If strokes have been drawn, it asks for
 * confirmation before finishing; otherwise it finishes at once with result code 1.
 */
package com.renlatix.ofdsignsdk.main;

import android.content.Intent;
import android.view.View;

import com.renlatix.ofdsignsdk.utils.Utils;

public final class DiscardSignClickListener implements View.OnClickListener {

    public final SignActivity activity;

    public DiscardSignClickListener(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (SignActivity.getSignView(activity).getTouched()) {
            Utils.promptDialog(activity, "是否放弃此次签名？",
                    new FinishActivityRunnable(this), null);
        } else {
            Intent intent = new Intent();
            // An empty intent with code 1 marks a discard, unlike the code 0 and PATH extra that
            // are set when a signature is saved.
            activity.setResult(1, intent);
            activity.finish();
        }
    }

}
