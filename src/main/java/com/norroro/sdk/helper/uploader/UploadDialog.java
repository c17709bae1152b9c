/*
 * Android dialogs shown when an upload cannot go ahead, letting the user either re-zip and retry
 * or export the zip to a mail app. Both dialogs read the shared state of one Uploader: zipedFile,
 * filePaths, failedFileName and zipConfig. showZipAgainDialog leads either to a background retry
 * through Uploader.doUpload or to showSendMailDialog, whose mail path copies the zip out and then
 * deletes the local one.
 */
package com.norroro.sdk.helper.uploader;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;

import com.norroro.sdk.R;
import com.blankj.utilcode.util.FileUtils;
import com.norroro.sdk.util.ToastUtils;

import java.io.File;

import net.lingala.zip4j.core.ZipFile;

public class UploadDialog {

    /**
     * Static-only holder; the throwing constructor blocks instances, including ones made through
     * reflection.
     */
    private UploadDialog() {
        throw new UnsupportedOperationException("不支持此操作");

    }

    /**
     * 删除Zip文件
     *
     * @param uploader
     */
    static void deleteZipedFile(Uploader uploader) {

        // Deletes only when the config allows it and a zip has been recorded; zipedFile stays null
        // until doUpload has been given a non-null zip.
        if (uploader.zipConfig.isDeleteZipFile() && uploader.zipedFile != null) {
            uploader.zipedFile.delete();
        }
    }

    /**
     * 导出失败文件，并使用邮件发送
     *
     * @param context
     * @param uploader
     */
    static void share(Context context, Uploader uploader) {

        // The copy goes to the external storage root as failedFileName plus ".zip", so a later
        // export with the same name lands on the same file.
        File file = new File(Environment.getExternalStorageDirectory(), uploader.failedFileName + ".zip");

        // The replace listener always answers true, so an existing file at the destination is
        // overwritten instead of making the copy fail.
        if (FileUtils.copy(uploader.zipedFile, file, (src, dest) -> true)) {
            //复制成功，使用邮件发送
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/octet-stream");

            String[] strings = {""};
            String email = uploader.failedFileName + ""
                    + Build.BRAND + "" + Build.MODEL + "" + uploader.zipedFile.getName();
            intent.putExtra(Intent.EXTRA_EMAIL, strings);
            intent.putExtra(Intent.EXTRA_SUBJECT, uploader.failedFileName);
            intent.putExtra(Intent.EXTRA_TEXT, email);
            context.startActivity(Intent.createChooser(intent, ""));
        } else {
            ToastUtils.showLong(context, "导出文件失败");
        }
    }

    /**
     * 默认使用邮件发送
     *
     * @param context
     * @param uploader
     */
    public static void showSendMailDialog(final Context context, final Uploader uploader) {
        new AlertDialog.Builder(context)
                .setIcon(R.mipmap.upload)
                .setTitle("")
                .setMessage(""
                        + ""
                        + uploader.failedFileName
                        + ".zip”"
                        + "作为附件\n"
                        + "(3)点击发送邮件。")
                .setCancelable(true)
                .setPositiveButton("", (dialog, which) -> {
                    // Sharing must run before deletion because share reads zipedFile as its copy
                    // source.
                    share(context, uploader);
                    deleteZipedFile(uploader);
                }).setNegativeButton("", (dialog, which) -> {
            deleteZipedFile(uploader);
        })
                .show();
    }

    /**
     * 压缩文件过大时，提供重操作
     *
     * @param context
     * @param uploader
     */
    public static void showZipAgainDialog(final Context context, final Uploader uploader) {

        new AlertDialog.Builder(context)
                .setTitle("")
                .setMessage("压缩文件过大，请选择处理方式。")
                .setCancelable(true)
                .setPositiveButton("", (dialog, which) -> {
                    // Re-zipping runs on the UI thread inside the click handler. Only the upload
                    // moves to a new thread, since uploadMethod must not run on the UI thread.
                    ZipFile zipFile = uploader.searchZipFileAgain(uploader.zipedFile, uploader.filePaths);
                    new Thread(() -> uploader.doUpload(zipFile)).start();
                })
                .setNegativeButton("使用邮件上传", (dialog, which) -> {
                    showSendMailDialog(context, uploader);
                })
                .show();
    }
}
