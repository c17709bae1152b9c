package qrcode.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.pdf417.PDF417Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.RGBLuminanceSource;

import org.junit.Test;

import java.util.Set;
import java.util.TreeSet;

import detector.PatternLineDetector;

public class QrMultiReaderTest {
    private static BinaryBitmap image(BitMatrix... parts) {
        int w = 0, h = 0;
        for (BitMatrix m : parts) { w += m.getWidth(); h = Math.max(h, m.getHeight()); }
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, 0xffffffff);
        int x0 = 0;
        for (BitMatrix m : parts) {
            for (int y = 0; y < m.getHeight(); y++)
                for (int x = 0; x < m.getWidth(); x++)
                    if (m.get(x, y)) px[y * w + x0 + x] = 0xff000000;
            x0 += m.getWidth();
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)));
    }

    @Test
    public void readsEveryQrCodeAndFindsPdf417Rows() throws Exception {
        QRCodeWriter qr = new QRCodeWriter();
        Result[] results = new QrMultiReader().decodeMultiple(image(
                qr.encode("first-code", BarcodeFormat.QR_CODE, 200, 200), qr.encode("second-code", BarcodeFormat.QR_CODE, 200, 200)));
        Set<String> texts = new TreeSet<>();
        for (Result r : results) texts.add(r.getText());
        assertEquals(Set.of("first-code", "second-code"), texts);

        BitMatrix pdf = new PDF417Writer().encode("pdf417 rows", BarcodeFormat.PDF_417, 400, 150);
        assertFalse(PatternLineDetector.detect(image(pdf), null, false).getPoints().isEmpty());
    }
}
