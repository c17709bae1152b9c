/*
 * Reads the password field on click and starts a login only when the field is not empty.
 */
package com.renlatix.pdfsignsdk.main;

import android.text.TextUtils;
import android.view.View;

public class SignFileLoginPasswordClickListener implements View.OnClickListener {
    public final SignFileLoginActivity activity;

    public SignFileLoginPasswordClickListener(SignFileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Because the input is trimmed, a field of only spaces counts as empty and shows a prompt
        // instead of logging in.
        String password = SignFileLoginActivity.getPasswordInput(activity).getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            SignFileLoginActivity.callShowMessage(activity, activity.getApplicationContext(), "\u8bf7\u8f93\u5165\u767b\u5f55\u53e3\u4ee4");
        } else {
            // Both flags are passed as false to the activity's login call.
            SignFileLoginActivity.callDoLogin(activity, false, false);
        }
    }
}
