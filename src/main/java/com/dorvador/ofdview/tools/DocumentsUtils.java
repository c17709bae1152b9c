package com.dorvador.ofdview.tools;

import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Files on a removable SD card are written through the Storage Access Framework: the tree the user
 * granted (a persisted URI permission) is walked down to the file. Other files are plain files.
 */
public class DocumentsUtils {

    public static boolean isOnExtSdCard(File file, Context context) {
        return getExtSdCardFolder(file, context) != null;
    }

    /** The SD card root holding file, or null when file lies in internal/primary storage. */
    private static String getExtSdCardFolder(File file, Context context) {
        try {
            String path = file.getCanonicalPath();
            File primary = context.getExternalFilesDir("external");
            for (File dir : context.getExternalFilesDirs("external")) {
                if (dir == null || dir.equals(primary)) {
                    continue;
                }
                String root = dir.getAbsolutePath();
                int index = root.lastIndexOf("/Android/data");
                if (index > 0) {
                    root = new File(root.substring(0, index)).getCanonicalPath();
                    if (path.startsWith(root)) {
                        return root;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The document for file (created with its folders when missing on the SD card); null without a granted tree. */
    public static DocumentFile getDocumentFile(File file, boolean isDirectory, Context context) {
        String root = getExtSdCardFolder(file, context);
        if (root == null) {
            return DocumentFile.fromFile(file);
        }
        List<UriPermission> permissions = context.getContentResolver().getPersistedUriPermissions();
        if (permissions.isEmpty()) {
            return null;
        }
        DocumentFile document = null;
        String rootId = new File(root).getName() + ":";
        for (UriPermission permission : permissions) {
            List<String> segments = permission.getUri().getPathSegments();
            if (segments.size() >= 2 && "tree".equals(segments.get(0)) && rootId.equals(segments.get(1))) {
                document = DocumentFile.fromTreeUri(context, permission.getUri());
                break;
            }
        }
        String relative;
        try {
            relative = file.getCanonicalPath().substring(root.length());
        } catch (IOException e) {
            return null;
        }
        String[] parts = relative.split("/");
        for (int i = 0; i < parts.length && document != null; i++) {
            if (parts[i].isEmpty()) {
                continue;
            }
            DocumentFile next = document.findFile(parts[i]);
            if (next == null) {
                next = i < parts.length - 1 || isDirectory ? document.createDirectory(parts[i])
                        : document.createFile("application/octet-stream", parts[i]);
            }
            document = next;
        }
        return document;
    }

    /** The content URI of an SD card file, or null for a plain file (opened by its path). */
    public static Uri getDocumentFileUri(String path, Context context) {
        File file = new File(path);
        if (!isOnExtSdCard(file, context)) {
            return null;
        }
        DocumentFile document = getDocumentFile(file, false, context);
        return document == null ? null : document.getUri();
    }
}
