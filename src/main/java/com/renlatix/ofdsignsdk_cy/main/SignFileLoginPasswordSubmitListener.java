/*
 * Checks the password field of SignFileLoginActivity on submit: the text is trimmed, an empty
 * result shows a prompt and stops, and only a non-empty password reaches resetLoginMode.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.text.TextUtils;
import android.view.View;

public final class SignFileLoginPasswordSubmitListener implements View.OnClickListener{
    public final SignFileLoginActivity activity;

    public SignFileLoginPasswordSubmitListener(SignFileLoginActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Trimming first means input made only of spaces counts as empty.
        String password = SignFileLoginActivity.getPasswordInput(activity).getText().toString().trim();

        if (TextUtils.isEmpty(password)) {

            SignFileLoginActivity.showMessageFor(activity, activity.getApplicationContext(), "请输入登录口令");

            return;
        }

        //登录
        SignFileLoginActivity.resetLoginMode(activity);
    }
}
