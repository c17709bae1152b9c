/*
 * Receives upload failures with their file, progress text, and success messages.
 */
package com.norroro.sdk.helper.uploader;

import java.io.File;

public interface IUploadResultCallback {
    void onFailed(String errInfo, Exception e, File file);

    void onProgress(String info);

    void onSuccess(String msg);
}
