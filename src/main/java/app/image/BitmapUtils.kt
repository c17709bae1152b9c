/*
 * Converts images between Base64 strings, Bitmaps, byte arrays, local files and HTTP URLs, and
 * saves images into the device gallery. The two album methods chain the converters: they get a
 * Bitmap from downloadBitmap or decodeBase64ToBitmap, and write it as JPEG with saveBitmapAsJpeg
 * under AppConstants.pictureDir with a yyyyMMddHHmmss name. They then register the file with
 * MediaStore, broadcast a media scan, and post a toast on the UI thread. Most methods catch
 * exceptions, print them, and report failure as null or false instead of throwing. The only state
 * the object holds is the log tag.
 */
package app.image

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ImageUtils
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import com.renlelio.mkey.sof.utils.Logger
import app.constants.AppConstants
import app.util.DateUtils

object BitmapUtils {
    /**
     * Tag passed to Logger by imagePathToBase64 and both album methods.
     */
    private const val TAG = "ImageUtils"

    /**
     * The success message differs from showSavedPathToastAlt only by a colon, and the two failure
     * messages are identical; saveImageUrlToAlbum uses this pair and saveBase64ToAlbum uses the
     * Alt pair.
     */
    private fun showSavedPathToast() {
        ToastUtils.showShort("图片已保存至:/Pictures")
    }

    private fun showSaveFailedToast() {
        ToastUtils.showShort("保存图片失败")
    }

    private fun showSavedPathToastAlt() {
        ToastUtils.showShort("图片已保存至/Pictures")
    }

    private fun showSaveFailedToastAlt() {
        ToastUtils.showShort("保存图片失败")
    }

    /** 将base64转换为bitmap */
    fun decodeBase64ToBitmap(base64Data: String?): Bitmap {
        // Input must be bare Base64 with any data-URI prefix already removed, as saveBase64ToAlbum
        // does; DEFAULT decoding accepts embedded line breaks.
        val bytes = Base64.decode(base64Data, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /**
     * bitmap转为base64
     */
    fun bitmapToBase64(bitmap: Bitmap?): String? {
        var result: String? = null
        var baos: ByteArrayOutputStream? = null
        try {
            if (bitmap != null) {
                baos = ByteArrayOutputStream()
                // JPEG at quality 100 keeps the most detail but drops any alpha channel, so
                // transparent pixels do not survive the round trip.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                baos.flush()
                baos.close()
                val bitmapBytes: ByteArray = baos.toByteArray()
                // Base64.DEFAULT wraps output with line breaks, so callers needing a single-line
                // string must strip them.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                if (baos != null) {
                    baos.flush()
                    baos.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * 把字节数组保存为一个文件
     */
    fun saveBytesToFile(data: ByteArray, path: String): Boolean? {
        var out: FileOutputStream? = null
        try {
            // 少于3个字节或路径为空时不保存
            if (data.size < 3 || path == "") {
                return false
            }
            // FileOutputStream truncates an existing file at this path, and true is returned only
            // after the whole array has been written and the stream closed; although the return
            // type is nullable, every path returns true or false.
            out = FileOutputStream(File(path))
            out.write(data, 0, data.size)
            out.close()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 根据图片的url路径获得Bitmap对象
     *
     * @param imageurl 图片url地址
     */
    fun downloadBitmap(imageurl: String?): Bitmap? {
        var bit: Bitmap? = null
        try {
            val url = URL(imageurl)
            // A non-HTTP URL fails this cast with ClassCastException, which the catch below turns
            // into a null result.
            val conn = url.openConnection() as HttpURLConnection
            // This call blocks on the network; on Android's main thread it throws
            // NetworkOnMainThreadException, which is caught, so the result is null.
            conn.setConnectTimeout(6000) // 单位毫秒
            conn.setDoInput(true)
            conn.useCaches = false // 不缓存本地
            val `is` = conn.inputStream
            // decodeStream returns null when the response body is not a decodable image.
            bit = BitmapFactory.decodeStream(`is`)
            `is`.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bit
    }

    /**
     * 图片路径转base64
     * @param imagePath 图片路径
     * @return base64字符串，失败返回null
     */
    fun imagePathToBase64(imagePath: String): String? {
        Logger.info(TAG, "imagePathToBase64-开始转换: $imagePath")
        val file = File(imagePath)
        if (!file.exists()) {
            Logger.error(TAG, "imagePathToBase64-图片文件不存在: $imagePath")
            return null
        }
        val fileSize = file.length()
        if (fileSize == 0L) {
            Logger.error(TAG, "imagePathToBase64-图片文件为空")
            return null
        }
        Logger.info(TAG, "imagePathToBase64-文件大小: $fileSize bytes")
        var fis: FileInputStream? = null
        try {
            fis = FileInputStream(file)
            // The whole file is held in memory before encoding, so memory use grows with file
            // size.
            val data = ByteArray(fileSize.toInt())
            // A single read may return fewer bytes than requested; that case is rejected rather
            // than retried, so a 10,000 byte file read as 8,192 bytes yields null.
            val bytesRead = fis.read(data)
            if (bytesRead.toLong() != fileSize) {
                Logger.error(TAG, "imagePathToBase64-文件读取不完整")
                return null
            }
            val base64 = Base64.encodeToString(data, Base64.DEFAULT)
            Logger.info(TAG, "imagePathToBase64-转换成功, base64长度: ${base64.length}")
            return base64
        } catch (e: SecurityException) {
            Logger.error(TAG, "imagePathToBase64-权限被拒绝，请检查READ_EXTERNAL_STORAGE权限: ${e.message}")
            return null
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.error(TAG, "imagePathToBase64-转换失败: ${e.message}")
            return null
        } finally {
            try {
                // Runs on every exit, including the early return for an incomplete read, so the
                // stream is closed there too.
                fis?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 根据路径取得 Bitmap
     */
    fun loadBitmap(path: String?): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val bis = BufferedInputStream(FileInputStream(path))
            // The result stays null when the file is missing or its content cannot be decoded as
            // an image.
            bitmap = BitmapFactory.decodeStream(bis)
            bis.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bitmap
    }


    /**
     * 压缩指定路径图片并按照时间命名保存
     */
    fun compressToTimestampedFile(srcPath: String?): String {
        // Names have second resolution, so two calls in the same second get the same outPath, and
        // the existing file is deleted and rewritten below.
        val currentTime = SimpleDateFormat("yyyyMMddHHmmss").format(Date())
        val outPath: String = AppConstants.pictureDir + currentTime + ".jpg"
        try {
            val bitmap = BitmapFactory.decodeFile(srcPath, null)
            // A sample size of 2 halves width and height, so a 4000x3000 image becomes 2000x1500,
            // about a quarter of the pixels.
            val newBitmap = ImageUtils.compressBySampleSize(bitmap, 2)
            // The path is returned even when nothing was written, so callers cannot tell success
            // from the return value alone.
            if (newBitmap == null) {
                return outPath
            }
            val file = File(outPath)
            if (file.exists()) {
                file.delete()
            } else {
                // Creates pictureDir on first use so that createNewFile does not fail for a
                // missing directory.
                file.parentFile.mkdirs()
            }
            file.createNewFile()
            val out = FileOutputStream(file)
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            out.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return outPath
    }


    /**
     * 保存bitmap到指定路径
     *
     * @param savePath 保存路径
     */
    fun saveBitmapAsJpeg(savePath: String?, bitmap: Bitmap?): Boolean {
        var result = false
        try {
            val bos = BufferedOutputStream(FileOutputStream(savePath))
            // Quality 80 trades some detail for smaller files than the quality 100 used by the
            // other encoders here.
            bitmap!!.compress(
                Bitmap.CompressFormat.JPEG,
                80,
                bos
            )
            bos.flush()
            bos.close()
            result = true
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return result
    }


    fun saveImageUrlToAlbum(activity: Activity, imageUrl: String?) {
        // The download runs on the calling thread, and toasts are posted through runOnUiThread, so
        // this method can be called from a background thread.
        val bitmap = BitmapUtils.downloadBitmap(imageUrl)
        val saveTime = DateUtils.formatNow("yyyyMMddHHmmss")
        val savePath = AppConstants.pictureDir + saveTime + ".jpg"
        val file = File(savePath)
        // A null bitmap short-circuits, so saveBitmapAsJpeg is never reached and the failure toast
        // is shown.
        if (bitmap != null && BitmapUtils.saveBitmapAsJpeg(savePath, bitmap)) {
            Logger.info(TAG, "saveImageToAlbum-保存图片成功")
            // Inserts the saved file into the MediaStore image collection, and the scan broadcast
            // below asks the media scanner to index the file at savePath.
            MediaStore.Images.Media.insertImage(
                activity.contentResolver,
                savePath,
                file.name,
                null
            )
            val updateIntent =
                Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.absolutePath))
            activity.sendBroadcast(updateIntent)
            activity.runOnUiThread { showSavedPathToast() }
        } else {
            Logger.info(TAG, "saveImageToAlbum-保存图片失败")
            activity.runOnUiThread { showSaveFailedToast() }
        }
    }


    /**
     * For "data:image/png;base64,AAAA" the substring starts after the comma; with no comma,
     * indexOf gives -1, so +1 is 0 and the whole string is kept.
     */
    fun saveBase64ToAlbum(activity: Activity, base64DataStr: String) {
        // 去掉逗号及之前的前缀，只保留base64数据
        val dataRawContent = base64DataStr.substring(
            base64DataStr.indexOf(",") + 1
        )
        // A decode error, such as IllegalArgumentException on malformed Base64, becomes a null
        // bitmap and leads to the failure toast instead of propagating.
        val bitmap: Bitmap? = try {
            BitmapUtils.decodeBase64ToBitmap(dataRawContent)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val saveTime = DateUtils.formatNow("yyyyMMddHHmmss")
        val savePath = AppConstants.pictureDir + saveTime + ".jpg"
        val file = File(savePath)
        if (bitmap != null && BitmapUtils.saveBitmapAsJpeg(savePath, bitmap)) {
            Logger.info(TAG, "saveImageToAlbum-保存图片成功")
            MediaStore.Images.Media.insertImage(
                activity.contentResolver,
                savePath,
                file.name,
                null
            )
            val updateIntent =
                Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.absolutePath))
            activity.sendBroadcast(updateIntent)
            activity.runOnUiThread { showSavedPathToastAlt() }
        } else {
            Logger.info(TAG, "saveImageToAlbum-保存图片失败")
            activity.runOnUiThread { showSaveFailedToastAlt() }
        }
    }
}
