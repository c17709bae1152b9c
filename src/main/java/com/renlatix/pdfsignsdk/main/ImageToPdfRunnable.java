package com.renlatix.pdfsignsdk.main;

import com.renlatix.pdfsignsdk.utils.Utils;

/**
 * Converts the image at inputPath into a PDF in the activity's work directory with Utils.ImgToPdf.
 * It then posts message 0 on success or 1 on failure to the activity's handler, matching the cases
 * PhotoSignHandler handles.
 */
public class ImageToPdfRunnable implements Runnable {

    public final PhotoSignActivity activity;

    public final String inputPath;

    public ImageToPdfRunnable(PhotoSignActivity activity, String inputPath) {
        this.activity = activity;
        this.inputPath = inputPath;
    }

    @Override
    public void run() {
        // PDF转换
        if (Utils.ImgToPdf(inputPath, PhotoSignActivity.getWorkDir(this.activity)))
            PhotoSignActivity.getHandler(this.activity).sendEmptyMessage(0);
        else PhotoSignActivity.getHandler(this.activity).sendEmptyMessage(1);
    }
}
