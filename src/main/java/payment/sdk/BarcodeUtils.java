/*
 * Renders text as a Code 128 barcode bitmap, either directly through createCode128Bitmap or
 * through BarcodeBuilder, which holds colours and size with defaults and calls that method when
 * generate is invoked. The method encodes with ZXing, then maps each matrix cell to the bar or
 * background colour.
 */
package payment.sdk;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.zxing.WriterException;

public class BarcodeUtils {


    /**
     * Returns null when ZXing rejects the content or size; otherwise the bitmap takes the encoded
     * matrix's own width and height, which ZXing may make wider than requested if the content
     * needs more room.
     */
    public static Bitmap createCode128Bitmap(CharSequence content, int width, int height, int backgroundColor, int barColor) {
        com.google.zxing.BarcodeFormat format = com.google.zxing.BarcodeFormat.CODE_128;
        com.google.zxing.MultiFormatWriter w = new com.google.zxing.MultiFormatWriter();
        com.google.zxing.common.BitMatrix m = null;
        try {
            // Appending an empty string turns any CharSequence into a String; a null content
            // becomes the literal text "null". No encode hints are passed.
            m = w.encode(content + "", format, width, height, null);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        int codeWidth = m.getWidth();
        int codeHeight = m.getHeight();
        int[] pixels = new int[codeWidth * codeHeight];
        // Pixels are filled row by row, so cell (x, y) lands at index y * codeWidth + x, the
        // layout setPixels expects with a stride of codeWidth.
        for (int y = 0; y < codeHeight; y++) {
            int offset = y * codeWidth;
            for (int x = 0; x < codeWidth; x++) {
                pixels[offset + x] = m.get(x, y) ? barColor : backgroundColor;
            }
        }
        Bitmap bitmap;
        bitmap = Bitmap.createBitmap(codeWidth, codeHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, codeWidth, 0, 0, codeWidth, codeHeight);
        return bitmap;
    }

    public static BarcodeBuilder builder(@NonNull CharSequence content) {
        return new BarcodeBuilder(content);
    }

    /**
     * Holds the rendering options, defaulting to a 1000 by 300 black-on-white barcode; each setter
     * returns the builder so calls can be chained before generate.
     */
    public static class BarcodeBuilder {
        private CharSequence content;
        private int backgroundColor = Color.WHITE;
        private int barColor = Color.BLACK;
        private int width = 1000;
        private int height = 300;

        public BarcodeBuilder(@NonNull CharSequence content) {
            this.content = content;
        }

        /**
         * The image view is optional; when given, it is updated even if encoding failed and the
         * bitmap is null.
         */
        public Bitmap generate(ImageView imageView) {
            Bitmap bitmap = BarcodeUtils.createCode128Bitmap(content, width, height, backgroundColor, barColor);
            if (imageView != null) imageView.setImageBitmap(bitmap);
            return bitmap;
        }

        public BarcodeBuilder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public BarcodeBuilder setBarColor(int barColor) {
            this.barColor = barColor;
            return this;
        }

        public BarcodeBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public BarcodeBuilder setHeight(int height) {
            this.height = height;
            return this;
        }
    }
}
