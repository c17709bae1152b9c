/*
 * Closes the login activity on click. This listener sets no result code before finishing.
 */
package com.renlatix.pdfsignsdk.main;

import android.view.View;

public class FinishClickListener implements View.OnClickListener {

    public final SignFileLoginActivity activity;

    public FinishClickListener(SignFileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
