package com.renlatix.pdfsignsdk.ui.camera;

import android.app.Activity;
import android.graphics.Bitmap;

import com.renlatix.pdfsignsdk.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the cropped image as a JPEG to the screen's save path, then returns "0000" to the
 * caller, or "0001" when it cannot be written.
 */
public class SaveCroppedImageTask implements Runnable {

    public final ImageCropActivity activity;
    public final Bitmap bitmap;

    public SaveCroppedImageTask(ImageCropActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        final Activity act = ImageCropActivity.getActivity(activity);
        File file = new File(ImageCropActivity.getSavePath(activity));
        File parent = file.getParentFile();
        boolean saved = false;
        if (parent == null || parent.exists() || parent.mkdirs()) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        final boolean ok = saved;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    Utils.backActivity(act, "0000", "\u88c1\u526a\u6210\u529f", 1199);
                } else {
                    Utils.backActivity(act, "0001", "\u56fe\u7247\u4fdd\u5b58\u5931\u8d25", 1199);
                }
            }
        });
    }
}
