package com.norroro.sdk.helper.uploader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A log upload that failed is offered for mail: confirming copies the zip to storage, opens a mail chooser and drops the zip. */
@RunWith(RobolectricTestRunner.class)
public class UploadDialogTest {

    @Test
    public void sendMailSharesTheZipAndDeletesIt() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        // The build gives the app its version name (the zip is named after it); the test manifest has none.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.0";
        Uploader uploader = new UploaderBuilder(activity, zip -> "ok").setFilePaths(new String[]{activity.getFilesDir().getPath()})
                .setFailedFileName("logs-failed").build();
        uploader.zipedFile = new File(activity.getCacheDir(), "logs.zip");
        Files.write(uploader.zipedFile.toPath(), new byte[]{'P', 'K', 3, 4});

        UploadDialog.showSendMailDialog(activity, uploader);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("logs-failed", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "logs-failed.zip").length() == 4);
        assertFalse(uploader.zipedFile.exists());
    }

    /** The default filter leaves out pictures, zips and the upload folder only: a folder's logs are collected. */
    @Test
    public void defaultFilterCollectsAFoldersLogs() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.0";
        File logs = new File(activity.getFilesDir(), "logs");
        logs.mkdirs();
        Files.write(new File(logs, "app.log").toPath(), new byte[]{'o', 'k'});
        Files.write(new File(logs, "old.zip").toPath(), new byte[]{'P', 'K', 3, 4});

        ArrayList<File> files = new UploadHelper(new ZipConfig(activity)).getFiles(logs.getPath());
        assertEquals(1, files.size());
        assertEquals("app.log", files.get(0).getName());
    }
}
