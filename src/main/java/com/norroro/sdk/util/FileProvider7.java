/*
 * Gives file Uris through the app's FileProvider and attaches them to intents with read access,
 * and write access if asked.
 */
package com.norroro.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** File Uris through the app's FileProvider ("&lt;package&gt;.fileprovider", xml/file_paths). */
public class FileProvider7 {

    public static Uri getUriForFile(Context context, File file) {
        // The authority is the package name plus .fileprovider, which must match the provider
        // declared in the manifest.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static void setIntentDataAndType(Context context, Intent intent, String type, File file, boolean writeAble) {
        intent.setDataAndType(getUriForFile(context, file), type);
        // The read grant is always added, so the receiver can open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (writeAble) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }
}
