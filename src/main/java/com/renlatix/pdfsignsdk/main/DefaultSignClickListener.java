/*
 * Sets or clears the default signature image kept in Global. When the checkbox is checked, the
 * current page's image becomes the default, and a toast says it will be inserted automatically on
 * a double tap while signing a file. When it is unchecked, the default is cleared.
 */
package com.renlatix.pdfsignsdk.main;

import android.view.View;
import android.widget.Toast;

import com.renlatix.pdfsignsdk.utils.Global;

public class DefaultSignClickListener implements View.OnClickListener {

    public final PdfSignViewActivity activity;

    public DefaultSignClickListener(PdfSignViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PdfSignViewActivity.getDefaultCheck(this.activity).isChecked()) {
            Global.DefaultSignPicPath = PdfSignViewActivity.getSignImageFiles(this.activity)[PdfSignViewActivity.getCurrentPage(this.activity)].getAbsolutePath();
            Global.bDefalut = true;
            Toast.makeText(this.activity.getApplicationContext(), "文件签名时，双击页面后将自动插入该签名", Toast.LENGTH_LONG).show();
        } else {
            // An empty path with the flag false means no default. SignPageChangeListener compares
            // against this path, and ConfirmDeleteListener resets it the same way.
            Global.DefaultSignPicPath = "";
            Global.bDefalut = false;
        }
    }
}
