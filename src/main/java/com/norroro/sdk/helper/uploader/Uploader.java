/*
 * Runs a zip-and-upload job. searchZipFile collects the configured paths into a zip, doUpload
 * hands it to the caller-supplied IUpload and cleans up on success, and searchZipFileAgain
 * rebuilds a smaller zip for a retry. Progress, success and failure go through resultCallback,
 * which reposts each event onto callbackExecutor. The zipedFile field is set by doUpload and read
 * later by the dialogs and failure reports, so it stays null until doUpload has received a zip.
 */
package com.norroro.sdk.helper.uploader;

import android.content.Context;

import com.norroro.sdk.helper.log.LogLiteSdk;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.util.concurrent.Executor;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class Uploader {
    /**
     * 压缩配置文件
     */
    public final ZipConfig zipConfig;
    /**
     * 上传回调
     */
    public final IUploadResultCallback iUploadResultCallback;
    /**
     * 上传结果返回线程保持在主线程
     */
    public final Executor callbackExecutor;
    /**
     * 最后显示的失败文件名
     */
    public final String failedFileName;
    /**
     * Wrapper used for every report in this class. It forwards to iUploadResultCallback through
     * callbackExecutor, so the caller's callback runs on the executor's thread whatever thread the
     * upload ran on.
     */
    public final IUploadResultCallback resultCallback;
    /**
     * 上传逻辑，该操作不可以在UI线程中操作，不然会在主线程中上传，界面会一直卡在那里
     */
    public final IUpload uploadMethod;
    /**
     * 文件上下文
     */
    public final Context context;
    /**
     * 待上传的文件列表
     */
    public final String[] filePaths;
    /**
     * 待上传时的数据封装
     */
    public UploadHelper uploadHelper;
    /**
     * 记录压缩文件，上传失败时使用
     */
    public File zipedFile = null;

    Uploader(UploaderBuilder builder) {
        context = builder.context;
        uploadMethod = builder.uploadMethod;
        iUploadResultCallback = builder.iUploadResultCallback;
        callbackExecutor = builder.callbackExecutor;
        filePaths = builder.filePaths;
        zipConfig = builder.zipConfig;
        failedFileName = builder.failedFileName;

        //Callback将结果线程保持在主线程中
        resultCallback = new IUploadResultCallback() {
            @Override
            public void onFailed(String errInfo, Exception e, File file) {
                //Callback将结果线程保持在主线程中
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The user callback is optional; with none set, each event becomes a
                        // no-op, though the executor still receives the task.
                        if (iUploadResultCallback != null) {
                            iUploadResultCallback.onFailed(errInfo, e, file);
                        }
                    }
                });
            }

            @Override
            public void onProgress(String info) {
                //Callback将结果线程保持在主线程中
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (iUploadResultCallback != null) {
                            iUploadResultCallback.onProgress(info);
                        }
                    }
                });
            }

            @Override
            public void onSuccess(String msg) {
                //Callback将结果线程保持在主线程中
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (iUploadResultCallback != null) {
                            iUploadResultCallback.onSuccess(msg);
                        }
                    }
                });
            }
        };
    }

    /**
     * 基于searchZipFile搜集到本地压缩文件后，在此方法中上传该文件
     *
     * @param zipFile 上传文件
     */
    public void doUpload(ZipFile zipFile) {

        // The assignment inside the condition records the zip even when it has zero length. In
        // that case the else branch reports failure with that file.
        if (zipFile != null && ((zipedFile = zipFile.getFile()).length() != 0)) {

            resultCallback.onProgress("正在上传文件...");
            String info;
            try {
                info = uploadMethod.execute(zipFile);
            } catch (ZipException e) {
                resultCallback.onFailed("" + e.getMessage(), e, zipedFile);
                LogLiteSdk.e("打包文件失敗", e);
                return;
            } catch (Exception e) {
                LogLiteSdk.e("上传文件失敗", e);
                resultCallback.onFailed("上传失敗，原因：" + e.getMessage(), e, zipedFile);
                return;
            }

            // onSuccess only queues the event on the executor, so the cleanup below may run before
            // the caller's callback sees the result.
            resultCallback.onSuccess(info);

            if (zipedFile.exists()) {

                // On success the whole parent folder is emptied, not just this zip, which removes
                // every other file stored beside it.
                File upload = zipedFile.getParentFile();
                if (upload.exists()) {
                    FileUtils.deleteAllInDir(upload);
                } else {
                    zipedFile.delete();
                }
            }
        } else {

            // Reached for a null zip or one with zero length. zipedFile then keeps its previous
            // value, or null on the first call.
            resultCallback.onFailed("当前无文件信息", new IllegalArgumentException(), zipedFile);
        }
    }

    /**
     * 根据filePaths搜集文件并打包，获取打包后的文件。开发者需要判断压缩文件是否大于服务器容量，
     * 超过则执行doUpload传入再次压缩后的文件再次上传
     */
    public ZipFile searchZipFile() {

        // The helper is created once and reused, so the ZipConfig values it copies are fixed from
        // the first search on.
        if (uploadHelper == null) {
            uploadHelper = new UploadHelper(zipConfig);
        }

        ZipFile zipFile = null;

        try {
            resultCallback.onProgress("正在搜集文件...");
            // On ZipException the failure is reported and null is returned, so callers must check
            // the result before using it.
            zipFile = uploadHelper.getZipFile(filePaths);
        } catch (ZipException e) {
            resultCallback.onFailed("" + e.getMessage(), e, zipedFile);
            LogLiteSdk.e("打包文件失敗", e);
        }

        return zipFile;
    }

    public ZipFile searchZipFileAgain(File zipedFile, String... filePaths) {

        if (uploadHelper == null) {
            uploadHelper = new UploadHelper(zipConfig);
        }

        ZipFile zipFile = null;

        try {
            resultCallback.onProgress("正在重新压缩文件");
            zipFile = uploadHelper.zipAgain(zipedFile, filePaths);
        } catch (ZipException e) {
            // The failure report uses the field, the zip from the last doUpload, rather than the
            // parameter passed in.
            resultCallback.onFailed("" + e.getMessage(), e, this.zipedFile);
            LogLiteSdk.e("打包文件失敗", e);
        }

        return zipFile;
    }

}
