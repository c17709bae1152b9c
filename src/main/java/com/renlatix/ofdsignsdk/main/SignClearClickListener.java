/*
 * Clears all strokes on the sign view when its button is clicked.
 */
package com.renlatix.ofdsignsdk.main;

import android.view.View;

public final class SignClearClickListener implements View.OnClickListener {
    public final SignActivity activity;
    public SignClearClickListener(SignActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        SignActivity.getSignView(activity).clear();
    }
}
