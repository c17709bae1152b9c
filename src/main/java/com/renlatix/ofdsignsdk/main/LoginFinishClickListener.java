/*
 * Closes the login screen by calling finish on the held activity, which ends it and returns to the
 * previous screen in the task.
 */
package com.renlatix.ofdsignsdk.main;

import android.view.View;

public final class LoginFinishClickListener implements View.OnClickListener {
    public final SignFileLoginActivity activity;

    public LoginFinishClickListener(SignFileLoginActivity activity) {
        this.activity = activity;
    }

    /****
     * 关闭登录页面
     ****/
    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
