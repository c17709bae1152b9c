/*
 * Add-signature click: saves the image settings, then starts SignActivity with request code 0. Its
 * return reaches SignViewActivity.onActivityResult, which reloads the images only on a cancelled
 * result.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.content.Intent;
import android.view.View;

import com.renlatix.ofdsignsdk.main.SignActivity;

public final class SignViewAddListener implements View.OnClickListener {
    public final SignViewActivity activity;

    public SignViewAddListener(SignViewActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SignViewActivity.saveSignImageConfig();
        Intent intent = new Intent();
        intent.setClass(activity, SignActivity.class);
        activity.startActivityForResult(intent, 0);
    }


}
