/*
 * Extends the ZXing QR Detector so that several codes can be detected in one image. It runs
 * FinderPatternReader over the same image and passes each finder triple to the inherited
 * processFinderPatternInfo; triples that fail are dropped, and the rest are returned together.
 */
package barcode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.ResultPointCallback;

import com.google.zxing.qrcode.detector.Detector;
import com.google.zxing.qrcode.detector.FinderPatternInfo;

/**
 * 这使得在一个图像中识别多个条形码成为可能。
 */
public final class MultiBarcodeReader extends Detector {

    private static final DetectorResult[] EMPTY_RESULTS = new DetectorResult[0];

    public MultiBarcodeReader(BitMatrix image) {
        super(image);
    }

    /**
     * Throws NotFoundException when no finder triples are found. Otherwise it returns one
     * DetectorResult per triple that could be processed, which may be none.
     */
    public DetectorResult[] decodeMultiple(Map hints) throws NotFoundException {

        BitMatrix image = getImage();
        // The hint value must be a ResultPointCallback, or the cast fails; with no hints, no
        // callback is used.
        ResultPointCallback resultPointCallback =
                hints == null ? null : (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);

        FinderPatternReader finder = new FinderPatternReader(image, resultPointCallback);
        FinderPatternInfo[] patterns = finder.findBarcodes(hints);

        if (patterns.length == 0) {
            throw NotFoundException.getNotFoundInstance();
        }

        List<DetectorResult> results = new ArrayList();
        for (FinderPatternInfo info : patterns) {
            try {
                // A ReaderException for one triple is swallowed so that the remaining triples are
                // still tried.
                DetectorResult result = processFinderPatternInfo(info);
                results.add(result);
            } catch (ReaderException re) {
                // ignore
            }

        }
        // This branch is reached when every triple failed in processFinderPatternInfo.
        if (results.isEmpty()) {
            return EMPTY_RESULTS;
        } else {
            return results.toArray(new DetectorResult[results.size()]);
        }
    }

}
