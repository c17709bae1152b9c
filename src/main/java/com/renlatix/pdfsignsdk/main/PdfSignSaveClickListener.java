/*
 * Saves the drawn signature as the next numbered PNG in a per-user folder and returns its path to
 * the caller. The folder sits under the app's files directory, in SignImages and then a subfolder
 * named by Global.idCard. The new file number is one above the highest existing number. If saving
 * fails, it logs the error, shows a message and keeps the screen open.
 */
package com.renlatix.pdfsignsdk.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.renlatix.pdfsignsdk.utils.Global;
import com.renlatix.pdfsignsdk.utils.LogUtils;

import java.io.File;

public class PdfSignSaveClickListener implements View.OnClickListener {
    public final PdfSignActivity activity;

    public PdfSignSaveClickListener(PdfSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing is saved until the user has drawn something. A short message is shown instead.
        if (!PdfSignActivity.getSignView(activity).getTouched()) {
            Toast.makeText(activity.getApplicationContext(), "\u8bf7\u5148\u7b7e\u540d", Toast.LENGTH_SHORT).show();
            return;
        }

        String filesDir = activity.getApplicationContext().getFilesDir().getAbsolutePath();
        String signPath = filesDir + File.separator + "SignImages" + File.separator + Global.idCard + File.separator;
        File parent = new File(signPath);
        File[] arrFile = parent.listFiles();
        // An empty folder starts the numbering at 1.png.
        if (arrFile.length == 0) {
            PdfSignActivity.setSignText(activity, signPath + "1.png");
        } else {
            // Next image number: one above the highest number found before the extension
            String nameListIndex = arrFile[0].getName();
            // The whole name before the first dot is parsed. For example, with 1.png
            // and 3.png present, k ends at 3 and the new file is 4.png.
            int k = Integer.parseInt(nameListIndex.substring(0, nameListIndex.indexOf(".")));
            // Every file name must begin with a number followed by a dot, or parseInt throws.
            for (int i = 1; i < arrFile.length; i++) {
                String nameListIndex1 = arrFile[i].getName();
                int imageNumber = Integer.parseInt(nameListIndex1.substring(0, nameListIndex1.indexOf(".")));
                if (imageNumber > k) {
                    k = imageNumber;
                }
            }
            PdfSignActivity.setSignText(activity, signPath + (k + 1) + ".png");
        }
        try {
            PdfSignActivity.getSignView(activity).save(PdfSignActivity.getSignText(activity), false, 0);
        } catch (Exception e) {
            LogUtils.d("SignActivity", "\u4fdd\u5b58\u7b7e\u540d\u56fe\u7247\u5931\u8d25", e);
            Toast.makeText(activity.getApplicationContext(), "\u4fdd\u5b58\u7b7e\u540d\u56fe\u7247\u5931\u8d25", Toast.LENGTH_LONG).show();
            return;
        }

        // The saved path is returned in the PATH extra, with RESULT_CANCELED as the result code.
        Intent intent = new Intent();
        intent.putExtra("PATH", PdfSignActivity.getSignText(activity));
        activity.setResult(Activity.RESULT_CANCELED, intent);
        activity.finish();
    }
}
