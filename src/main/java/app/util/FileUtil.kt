/*
 * Finds a file's size and the file-system path behind a Uri.
 */
package app.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/** File size and the file-system path behind a content or file Uri. */
object FileUtil {
    /**
     * A missing file counts as size 0.
     */
    @JvmStatic
    fun getFileSize(file: File): Long = if (file.exists()) file.length() else 0L

    @JvmStatic
    fun getRealFilePath(context: Context, uri: Uri?): String {
        if (uri == null) return ""
        // Uris with no scheme, or with the file scheme, already carry the path.
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) return uri.path ?: ""
        // Other Uris are queried for the DATA column. A null cursor, no rows, a missing column or
        // a null value all end in an empty string.
        context.contentResolver.query(uri, arrayOf(MediaStore.Images.ImageColumns.DATA), null, null, null)?.use { c ->
            if (c.moveToFirst()) {
                val index = c.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                if (index > -1) return c.getString(index) ?: ""
            }
        }
        return ""
    }
}
