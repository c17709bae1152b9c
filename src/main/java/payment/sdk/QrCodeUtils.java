/*
 * Builds a black-and-white QR code bitmap of the requested size with ZXing, optionally drawing a
 * logo in its centre. scaleLogo first shrinks the logo, encodeQrCode then computes where it sits
 * and, pixel by pixel, takes logo pixels inside that area and QR modules elsewhere.
 */
package payment.sdk;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import java.util.Hashtable;

import com.google.zxing.WriterException;

public class QrCodeUtils {

    /**
     * Scales uniformly to fit within one seventh of the code's width and height. Example: a 700 by
     * 700 code and a 200 by 100 logo give sx 0.5 and sy 1.0, so the factor is 0.5 and the logo
     * becomes 100 by 50.
     */
    private static Bitmap scaleLogo(Bitmap logo, int qrWidth, int qrHeight) {
        if (logo == null) return null;
        Matrix matrix = new Matrix();
        float sx = qrWidth * 1.0f / 7 / logo.getWidth();
        float sy = qrHeight * 1.0f / 7 / logo.getHeight();
        float min = Math.min(sx, sy);
        matrix.postScale(min, min);
        return Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), matrix, true);
    }

    /**
     * Returns null for empty content or when encoding fails.
     */
    public static Bitmap encodeQrCode(String content, int width, int height, Bitmap logo) {
        if (TextUtils.isEmpty(content)) return null;
        try {
            logo = scaleLogo(logo, width, height);

            // Without a logo, w and h stay 0, so the logo area in the loop below is empty and
            // every pixel comes from the QR matrix.
            int offsetX = width / 2;
            int offsetY = height / 2;
            int w = 0;
            int h = 0;
            if (logo != null) {
                w = logo.getWidth();
                h = logo.getHeight();
                // Centres the logo. Example: a 700 wide code and a 100 wide logo give offsetX 300.
                offsetX = (width - w) / 2;
                offsetY = (height - h) / 2;
            }
            Hashtable<com.google.zxing.EncodeHintType, Object> hints = new Hashtable<com.google.zxing.EncodeHintType, Object>();
            hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "utf-8");
            // Low error correction and a zero margin make the code fill the requested size as
            // fully as possible.
            hints.put(com.google.zxing.EncodeHintType.ERROR_CORRECTION, com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.L);
            hints.put(com.google.zxing.EncodeHintType.MARGIN, 0);

            com.google.zxing.qrcode.QRCodeWriter writer = new com.google.zxing.qrcode.QRCodeWriter();
            com.google.zxing.common.BitMatrix matrix = writer.encode(content, com.google.zxing.BarcodeFormat.QR_CODE, width, height, hints);

            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (x >= offsetX && x < offsetX + w && y >= offsetY && y < offsetY + h) {
                        // transparent logo pixels let the QR module underneath show through
                        int pixel = logo.getPixel(x - offsetX, y - offsetY);
                        // A pixel value of 0 is fully transparent black; it is replaced by the
                        // module colour underneath.
                        if (pixel == 0) {
                            if (matrix.get(x, y)) {
                                pixel = 0xff000000;
                            } else {
                                pixel = 0xffffffff;
                            }
                        }
                        pixels[y * width + x] = pixel;
                    } else {
                        if (matrix.get(x, y)) {
                            pixels[y * width + x] = 0xff000000;
                        } else {
                            pixels[y * width + x] = 0xffffffff;
                        }
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

}
