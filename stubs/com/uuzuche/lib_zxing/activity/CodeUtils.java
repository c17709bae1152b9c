// Stand-in for lib_zxing's CodeUtils (com.uuzuche:lib_zxing): QR decode of an image file and QR encode through ZXing core; the torch is a device (its state is only kept).
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Decodes codes from image files and draws QR codes with ZXing core; both paths report or return
 * failure instead of throwing.
 */
public class CodeUtils {

    public static final String RESULT_TYPE = "result_type";
    public static final String RESULT_STRING = "result_string";
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;
    public static final String LAYOUT_ID = "layout_id";

    private static boolean lightOn;

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }

    public static void setFragmentArgs(CaptureFragment captureFragment, int layoutId) {
        if (captureFragment == null || layoutId == -1) return;
        Bundle bundle = new Bundle();
        bundle.putInt(LAYOUT_ID, layoutId);
        captureFragment.setArguments(bundle);
    }

    public static void isLightEnable(boolean isEnable) {
        // Only records the flag for isLightOn; lib_zxing's version switches the camera flash, and
        // no camera is touched here.
        lightOn = isEnable;
    }

    public static boolean isLightOn() {
        return lightOn;
    }

    /** Decodes the code in the picture at [path] and reports it to the callback. */
    public static void analyzeBitmap(String path, AnalyzeCallback analyzeCallback) {
        Bitmap bitmap = null;
        if (path != null) {
            try (FileInputStream in = new FileInputStream(path)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                bitmap = null;
            }
        }
        String text = bitmap == null ? null : decode(bitmap);
        if (analyzeCallback == null) return;
        if (text != null) {
            analyzeCallback.onAnalyzeSuccess(bitmap, text);
        } else {
            analyzeCallback.onAnalyzeFailed();
        }
    }

    static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }

    /** A QR code of [text], w x h, with [logo] drawn in its middle when given. */
    public static Bitmap createImage(String text, int w, int h, Bitmap logo) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            hints.put(EncodeHintType.ERROR_CORRECTION, com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.H);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h, hints);
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
            if (logo != null) {
                Bitmap mutable = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                Bitmap scaled = Bitmap.createScaledBitmap(logo, w / 5, h / 5, true);
                new Canvas(mutable).drawBitmap(scaled, (w - scaled.getWidth()) / 2f, (h - scaled.getHeight()) / 2f, null);
                return mutable;
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
