/*
 * Collects the settings for an Uploader and checks them in build. The context, upload method and a
 * non-empty file list are required. A missing zip config or failure name gets a default, and the
 * callback executor is set before the Uploader is made from this builder.
 */
package com.norroro.sdk.helper.uploader;

import android.content.Context;
import android.text.TextUtils;

import com.norroro.sdk.helper.MainThreadExecutor;

import java.util.concurrent.Executor;

public class UploaderBuilder {
    /**
     * 文件上下文
     */
    public Context context;
    /**
     * 上传逻辑
     */
    public IUpload uploadMethod;
    /**
     * 上传回调
     */
    public IUploadResultCallback iUploadResultCallback;
    /**
     * 结果回调所在线程
     */
    public Executor callbackExecutor;
    /**
     * 待上传的文件列表
     */
    public String[] filePaths;
    /**
     * 最后显示的失败文件名
     */
    public String failedFileName;
    /**
     * 压缩配置文件
     */
    public ZipConfig zipConfig;

    /**
     * The context and upload method come in here, but build still rejects nulls in either.
     */
    public UploaderBuilder(Context context, IUpload uploadMethod) {
        this.context = context;
        this.uploadMethod = uploadMethod;
    }

    public UploaderBuilder setIUploadResultCallback(IUploadResultCallback callback) {
        this.iUploadResultCallback = callback;
        return this;
    }

    public UploaderBuilder setFilePaths(String[] filePaths) {
        this.filePaths = filePaths;
        return this;
    }

    public UploaderBuilder setZipConfig(ZipConfig zipConfig) {
        this.zipConfig = zipConfig;
        return this;
    }

    public UploaderBuilder setFailedFileName(String failedFileName) {
        this.failedFileName = failedFileName;
        return this;
    }

    public Uploader build() {

        // Checks run in order, so the first missing value decides the exception message.
        if (context == null) {
            throw new IllegalArgumentException("Base Context required.");
        }
        if (uploadMethod == null) {
            throw new IllegalArgumentException("uploadMethod required.");
        }
        // A null array and an empty array are both rejected.
        if (filePaths == null || filePaths.length == 0) {
            throw new IllegalArgumentException("filePath can not null or size is zero");
        }

        if (zipConfig == null) {
            // A default zip config is made from the context only when none was set.
            zipConfig = new ZipConfig(context);
        }

        // A default name is used when the name is null or empty.
        if (TextUtils.isEmpty(failedFileName)) {

            failedFileName = "上传失败文件";
        }
        // Always replaced, so a callbackExecutor assigned to the public field earlier is
        // overwritten.
        callbackExecutor = new MainThreadExecutor();

        return new Uploader(this);
    }
}
