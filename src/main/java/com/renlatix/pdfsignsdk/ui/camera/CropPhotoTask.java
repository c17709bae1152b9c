/*
 * Runs as an AsyncTask. The CameraActivity's progress dialog is shown first, and the JPEG is
 * written off the UI thread. When the task completes, the dialog is dismissed and the host
 * activity is ended through Utils.backActivity with request code 1199. Any failure in
 * doInBackground returns null, which becomes code "0001" with a failure message.
 */
package com.renlatix.pdfsignsdk.ui.camera;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.renlatix.pdfsignsdk.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stores the cropped photo in the camera's cache folder as a JPEG of at most 2 MB and returns its
 * path to the caller as the "info" of code "0000".
 */
public class CropPhotoTask extends AsyncTask<Void, Void, String> {

    private static final int MAX_SIZE_MB = 2;

    public final CameraActivity activity;
    public final Bitmap bitmap;

    public CropPhotoTask(CameraActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    protected void onPreExecute() {
        ProgressDialog dialog = CameraActivity.accessProgressDialog(activity);
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        // With no bitmap there is nothing to write, so null is returned and the caller gets the
        // failure code.
        if (bitmap == null) {
            return null;
        }
        File dir = new File(CameraActivity.accessCacheDirPath(activity));
        // A folder that is missing and can't be created also ends in failure.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The name is the current time in milliseconds, so each run writes a new file.
        File out = new File(dir, System.currentTimeMillis() + ".jpg");
        // The quality computed for the 2 MB target is floored at 5; if it returns 2, quality 5 is
        // used.
        int quality = Math.max(5, CameraActivity.accessComputeJpegQuality(activity, bitmap, MAX_SIZE_MB));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // compress returning false also yields null, not a path to a partial file.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream) ? out.getPath() : null;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        ProgressDialog dialog = CameraActivity.accessProgressDialog(activity);
        // Dismisses only a showing dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Activity host = CameraActivity.accessHostActivity(activity);
        if (path == null) {
            Utils.backActivity(host, "0001", "\u56fe\u7247\u5904\u7406\u5931\u8d25", 1199);
        } else {
            Utils.backActivity(host, "0000", path, 1199);
        }
    }
}
