package app.util

import android.util.Base64
import java.io.File

/** File copy and Base64 reading for the files handed to the H5 pages. */
object FileUtils {
    /** The file's bytes as one Base64 line. */
    @JvmStatic
    fun readFileText(file: File): String = Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)

    @JvmStatic
    fun fileToBase64(path: String): String = readFileText(File(path))

    @JvmStatic
    fun copyFile(from: String?, to: String?): Boolean {
        if (from == null || to == null || !File(from).exists()) return false
        File(to).parentFile?.mkdirs()
        File(from).copyTo(File(to), true)
        return true
    }
}
