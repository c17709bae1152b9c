package com.norroro.sdk.helper.uploader;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;

import com.norroro.sdk.R;
import com.norroro.sdk.util.FileUtils;
import com.norroro.sdk.util.ToastUtils;

import java.io.File;

import net.lingala.zip4j.core.ZipFile;

public class UploadDialog {

    private UploadDialog() {
        throw new UnsupportedOperationException("不支持此操作");

    }

    /**
     * 删除Zip文件
     *
     * @param uploader
     */
    static void deleteZipedFile(Uploader uploader) {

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

        File file = new File(Environment.getExternalStorageDirectory(), uploader.failedFileName + ".zip");

        if (FileUtils.copyFile(uploader.zipedFile, file, () -> true)) {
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
                .e(R.mipmap.upload)
                .setTitle("")
                .l(""
                        + ""
                        + uploader.failedFileName
                        + ".zip”"
                        + "作为附件\n"
                        + "(3)点击发送邮件。")
                .b(true)
                .y("", (dialog, which) -> {
                    share(context, uploader);
                    deleteZipedFile(uploader);
                }).p("", (dialog, which) -> {
            deleteZipedFile(uploader);
        })
                .I();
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
                .l("压缩文件过大，请选择处理方式。")
                .b(true)
                .y("", (dialog, which) -> {
                    ZipFile zipFile = uploader.searchZipFileAgain(uploader.zipedFile, uploader.filePaths);
                    new Thread(() -> uploader.doUpload(zipFile)).start();
                })
                .p("使用邮件上传", (dialog, which) -> {
                    showSendMailDialog(context, uploader);
                })
                .I();
    }
}
