/*
 * Sets or clears the default signature to match the checkbox state. Both choices write the static
 * Global fields that the signing flow reads.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.view.View;
import android.widget.Toast;

import com.renlatix.pdfsignsdk.utils.Global;

public final class DefaultSignCheckListener implements View.OnClickListener {

    public final SignViewActivity activity;

    public DefaultSignCheckListener(SignViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (SignViewActivity.getDefaultCheckBox(activity).isChecked()) {
            // The current page indexes getSignFiles, so it must lie within that array; the
            // absolute path is the value that SignDeleteClickListener later compares against.
            Global.DefaultSignPicPath = SignViewActivity.getSignFiles(activity)[SignViewActivity.getCurrentPage(activity)].getAbsolutePath();
            Global.bDefalut = true;
            Toast.makeText(activity.getApplicationContext(), "文件签名时，双击页面后将自动插入该签名", Toast.LENGTH_LONG).show();
        } else {
            // An empty path together with a false bDefalut means no default;
            // SignDeleteClickListener writes the same pair.
            Global.DefaultSignPicPath = "";
            Global.bDefalut = false;

        }
    }

}
