/*
 * Back-button click: writes the signature image settings through saveSignImageConfig, then
 * finishes SignViewActivity without setting a result.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.view.View;

public final class SignViewBackListener implements View.OnClickListener {
    public final SignViewActivity activity;

    public SignViewBackListener(SignViewActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SignViewActivity.saveSignImageConfig();
        activity.finish();
    }

}
