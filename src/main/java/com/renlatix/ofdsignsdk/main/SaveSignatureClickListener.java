/*
 * Saves the drawn signature as the next numbered PNG in a SignImages folder, named by
 * Global.idCard, under the app's files directory, and returns its path to the caller. The chosen
 * path is stored on the activity with setLastText and read back with getLastText, both for the
 * save and for the result intent.
 */
package com.renlatix.ofdsignsdk.main;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.renlatix.pdfsignsdk.utils.Global;
import com.renlatix.pdfsignsdk.utils.LogUtils;

import java.io.File;

public final class SaveSignatureClickListener implements View.OnClickListener {

    public final SignActivity activity;

    public SaveSignatureClickListener(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Nothing is saved until the sign view reports that it was drawn on; until then a toast
        // asks the user to sign.
        if (!SignActivity.getSignView(activity).getTouched()) {
            Toast.makeText(activity.getApplicationContext(), "请先签名", Toast.LENGTH_SHORT).show();
        } else {
            String path = activity.getApplicationContext().getFilesDir().getAbsolutePath() +
                    File.separator + "SignImages" + File.separator + Global.idCard +
                    File.separator;
            File dir = new File(path);
            File[] files = dir.listFiles();
            int length = files.length;
            int currentMaxNum;
            // An empty folder starts numbering at 1.png.
            if (length == 0) {
                SignActivity.setLastText(activity, path + "1.png");
            } else {
                // next image number is one above the highest number before the extension
                String name = files[0].getName();
                // The characters before the first dot are read, so "3.png" gives 3 and
                // the next file is 4.png.
                String numStr = name.substring(0, name.indexOf("."));
                currentMaxNum = Integer.parseInt(numStr);
                // Every remaining file is scanned for the largest number, so with 7.png and 2.png
                // in any listing order the new image is 8.png.
                for (int i = 1; i < length; i++) {
                    name = files[i].getName();
                    numStr = name.substring(0, name.indexOf("."));
                    int num = Integer.parseInt(numStr);
                    if (num > currentMaxNum) currentMaxNum = num;
                }
                currentMaxNum++;
                SignActivity.setLastText(activity, path + currentMaxNum + ".png");
            }
            try {
                SignActivity.getSignView(activity).save(SignActivity.getLastText(activity), false, 0);
            } catch (Exception e) {
                LogUtils.d(SignActivity.class.getSimpleName(),"保存签名图片失败", e);
                Toast.makeText(activity.getApplicationContext(), "保存签名图片失败", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("PATH", SignActivity.getLastText(activity));
            // Result code 0 carries the saved file path under PATH.
            activity.setResult(0, intent);
            activity.finish();
        }

    }

}
