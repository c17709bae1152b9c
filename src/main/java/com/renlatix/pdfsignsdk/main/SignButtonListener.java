/*
 * Saves the signed result when the sign button is clicked. It copies the activity's working file
 * to its save path, then returns to the caller with code 2022 and a message saying whether the
 * save succeeded.
 */
package com.renlatix.pdfsignsdk.main;

import android.view.View;

import com.renlatix.pdfsignsdk.utils.BackActivityUtils;
import com.renlatix.pdfsignsdk.utils.DealFileClass;
import com.renlatix.pdfsignsdk.utils.FileUtils;

import java.io.File;

public class SignButtonListener implements View.OnClickListener {
    public final PdfSignFileActivity activity;

    public SignButtonListener(PdfSignFileActivity pdfSignFileActivity) {
        this.activity = pdfSignFileActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Nothing is copied until a signature has succeeded; until then the user is told to stamp
        // first.
        if (!PdfSignFileActivity.isSignSucceeded(this.activity)) {
            PdfSignFileActivity.showAlertFor(this.activity, "请先签章");
            return;
        }
        // If the working file is missing, the click does nothing and no message is shown.
        if (DealFileClass.isFileExist(PdfSignFileActivity.getWorkingFilePath(this.activity))) {
            // The parent folders are created first, because the copy needs the destination
            // directory to exist.
            File parentFile = new File(PdfSignFileActivity.getSavePath(this.activity)).getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            if (FileUtils.copy(new File(PdfSignFileActivity.getWorkingFilePath(this.activity)), new File(PdfSignFileActivity.getSavePath(this.activity)))) {
                BackActivityUtils.backActivity0000(this.activity, "保存成功", 2022);
            } else {
                BackActivityUtils.backActivity0001(this.activity, "保存失败", 2022);
            }
        }
    }
}
