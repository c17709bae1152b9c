/*
 * Keeps the cropped face bitmap in shared static state between the capture screen and the entry
 * screen. It also maps liveness result codes to Chinese messages, compresses the bitmap to JPEG
 * under 20480 bytes as Base64 for upload, and reports the SDK version.
 */
package com.renlatix.facelivedetectionsdk.sdk.activity;

import android.graphics.Bitmap;
import android.util.Base64;

import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi;

import java.io.ByteArrayOutputStream;

public final class SilentLivenessHelper {

    /**
     * FaceLiveDetectionActivityShow sets this to the cropped face, and getImageDataBase64 reads
     * it.
     */
    private static Bitmap imageBitmap;

    private SilentLivenessHelper() {
    }

    /**
     * Codes that are not listed, such as 1, 13 or 16, return an empty string.
     */
    public static String getErrorMessage(int code) {
        String message = "";
        switch (code) {
            case 0:
                message = "操作取消";
                break;
            case 2:
                message = "无相关权限";
                break;
            case 3:
                message = "调用相机错误";
                break;
            case 4:
                message = "授权文件不存在";
                break;
            case 5:
                message = "调用接口异常";
                break;
            case 6:
                message = "授权文件已过期";
                break;
            case 7:
                message = "授权文件绑定包名不匹配";
                break;
            case 8:
                message = "授权文件校验不通过";
                break;
            case 9:
                message = "操作超时";
                break;
            case 10:
                message = "模板文件错误";
                break;
            case 11:
                message = "模板文件不存在";
                break;
            case 12:
                message = "API_KEY_SECRET错误";
                break;
            case 14:
                message = "服务器异常";
                break;
            case 15:
                message = "人脸检测失败";
                break;
            case 17:
                message = "SDK版本不匹配";
                break;
            case 18:
                message = "操作系统版本不支持";
                break;
            default:
                break;
        }
        return message;
    }

    public static String getImageDataBase64() {                     /**  quality默认100*/
        Bitmap bitmap = SilentLivenessHelper.getImageData();
        // With no stored bitmap the result is an empty string, and nothing is compressed.
        if (bitmap == null) {
            return "";
        }
        String base64Img = "";
        long MAX_IMGSIZE = 2048 * 10;          // 将要传给服务器端的图片大小限制为20K
        int quality = 100;                     // 初始图片质量
        ByteArrayOutputStream baos;             // 创建字节输出流对象
        // The first pass always runs because the limit starts equal to the bound. Quality then
        // goes 98, 96, ... 2, 0, and then -2 is clamped to 1, which is the last attempt. That
        // makes at most 51 compressions.
        while (MAX_IMGSIZE >= 2048 * 10) {     // 确保最后输出的的数据流大小在20k以内
            quality = quality - 2;
            if (quality < 0) {
                quality = 1;
            }
            baos = new ByteArrayOutputStream();  // 创建字节输出流对象
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            // Each pass encodes its own output, so only the last pass's Base64 is returned.
            base64Img=Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
            // The loop stops when the JPEG is under 20480 bytes, or once quality 1 has been tried.
            // The Base64 text is longer than that.
            MAX_IMGSIZE = baos.toByteArray().length;
            if (quality == 1) {
                break;
            }
        }

        return base64Img;
    }

    public static Bitmap getImageData() {
        return imageBitmap;
    }

    public static void setImageData(Bitmap bitmap) {
        imageBitmap = bitmap;
    }

    public static String getLibVersion() {
        return SilentLivenessApi.getVersion();
    }
}
