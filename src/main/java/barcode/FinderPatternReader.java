/*
 * Finds several QR-style finder-pattern triples in one binary image, so that more than one code
 * can be located per scan. findBarcodes scans sampled rows for black/white/black/white/black runs
 * that the inherited foundPatternCross accepts, and hands each one to handlePossibleCenter, which
 * fills the superclass's list of possible centers. generateCandidateTriples then reads that shared
 * list, so it only makes sense after the scan. It sorts the centers by estimated module size,
 * pairs up centers of similar size, and keeps only triples whose geometry is close to an isosceles
 * right triangle. Each surviving triple becomes one FinderPatternInfo.
 */
package barcode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

import com.google.zxing.qrcode.detector.FinderPattern;
import com.google.zxing.qrcode.detector.FinderPatternFinder;
import com.google.zxing.qrcode.detector.FinderPatternInfo;

/**
 * 这种方法试图在图像中找到多个条形码。通过观察粗略的格式。
 */
public final class FinderPatternReader extends FinderPatternFinder {

    /**
     * Bounds on the estimated code width in modules, (dA + dB) / (2 * moduleSize); for example
     * sides of 100 px with a module size of 4 give 25, which falls inside 9 to 180.
     */
    private static final float MAX_RATIO = 180F;
    private static final float MIN_RATIO = 9F;
    private static final FinderPatternInfo[] EMPTY_RESULTS = new FinderPatternInfo[0];
    /**
     * 模块大小相差在5%之内被认为是相同的。
     */
    private static final float RELATIVE_DIFF_LIMIT = 0.05F;
    /**
     * 模块大小相差不超过0.5被认为是相同的。
     */
    private static final float ABSOLUTE_DIFF_LIMIT = 0.5F;

    public FinderPatternReader(BitMatrix image) {
        super(image);
    }

    public FinderPatternReader(BitMatrix image, ResultPointCallback resultPointCallback) {
        super(image, resultPointCallback);
    }

    /**
     * Needs the centers gathered by a prior row scan; it throws NotFoundException when there are
     * fewer than three centers or when no triple passes the checks, so a normal return is never
     * empty.
     */
    private FinderPattern[][] generateCandidateTriples() throws NotFoundException {
        List centers = getPossibleCenters();
        final int size = centers.size();
        if (size < 3) {
            // 没有找到足够的 FinderPatterns
            throw NotFoundException.getNotFoundInstance();
        }

        // 如果 size 正好等于 3，那么我们就免费获得了一个三元组。
        if (size == 3) {
            // With exactly three centers they are returned as they are, without the size and
            // geometry checks below; findBarcodes orders them afterwards.
            return new FinderPattern[][]{
                    {
                            (FinderPattern) centers.get(0),
                            (FinderPattern) centers.get(1),
                            (FinderPattern) centers.get(2)
                    }
            };
        }

        // 当有更多的中心时，这种方法给拒绝显然错误的三合会提供了第一次机会
        Collections.sort(centers, new ModuleSizeComparator());

        List<FinderPattern[]> triples = new ArrayList<>();

        // Indices run i < j < k, so each unordered triple is tried at most once. Because the list
        // is sorted largest module first, later entries are never larger than earlier ones.
        for (int i = 0; i < (size - 2); i++) {
            FinderPattern finderPattern1 = (FinderPattern) centers.get(i);
            if (finderPattern1 == null) {
                continue;
            }
            for (int j = i + 1; j < (size - 1); j++) {
                FinderPattern finderPattern2 = (FinderPattern) centers.get(j);
                if (finderPattern2 == null) {
                    continue;
                }
                // After the descending sort the numerator is never negative. For sizes 4.0 and 3.7
                // the gap is 0.3, which is within the 0.5 limit, so the pair is kept even though
                // the ratio is 0.081. For sizes 10 and 9 the gap is 1.0 and the ratio is 0.111, so
                // both limits are exceeded and the loop breaks.
                float ratio = (finderPattern1.getEstimatedModuleSize() - finderPattern2.getEstimatedModuleSize()) / Math.min(finderPattern1.getEstimatedModuleSize(), finderPattern2.getEstimatedModuleSize());
                // A break needs both limits to be exceeded. Since later j only widen the gap, no
                // later j can match this i either.
                if (Math.abs(finderPattern1.getEstimatedModuleSize() - finderPattern2.getEstimatedModuleSize()) > ABSOLUTE_DIFF_LIMIT && ratio >= RELATIVE_DIFF_LIMIT) {
                    // Sorted, so no point trying comparing to any more
                    break;
                }
                for (int k = j + 1; k < size; k++) {
                    FinderPattern finderPattern3 = (FinderPattern) centers.get(k);
                    if (finderPattern3 == null) {
                        continue;
                    }
                    // Only the second and third centers are compared here; the first and third are
                    // linked only through the second.
                    ratio = (finderPattern2.getEstimatedModuleSize() - finderPattern3.getEstimatedModuleSize()) / Math.min(finderPattern2.getEstimatedModuleSize(), finderPattern3.getEstimatedModuleSize());
                    if (Math.abs(finderPattern2.getEstimatedModuleSize() - finderPattern3.getEstimatedModuleSize()) > ABSOLUTE_DIFF_LIMIT && ratio >= RELATIVE_DIFF_LIMIT) {
                        // Sorted, so no point trying comparing to any more
                        break;
                    }

                    {
                        FinderPattern[] pattern = {finderPattern1, finderPattern2, finderPattern3};
                        // orderBestPatterns reorders the array in place to bottom-left, top-left,
                        // top-right, which is the order the FinderPatternInfo constructor reads.
                        ResultPoint.orderBestPatterns(pattern); // put into correct order
                        FinderPatternInfo info = new FinderPatternInfo(pattern);
                        // dA is the left side, dB the top side, and dC the diagonal from the
                        // top-right to the bottom-left center.
                        float dA = ResultPoint.distance(info.getTopLeft(), info.getBottomLeft());
                        float dC = ResultPoint.distance(info.getTopRight(), info.getBottomLeft());
                        float dB = ResultPoint.distance(info.getTopLeft(), info.getTopRight());
                        // finderPattern1 still refers to the same object after reordering, and
                        // after the sort it has the largest module size of the three.
                        float dimension = (dA + dB) / (2.0F * finderPattern1.getEstimatedModuleSize());
                        if (dimension > MAX_RATIO || dimension < MIN_RATIO) {
                            continue;
                        }

                        // The two sides must agree within 10%; for example 100 and 108 give 0.08
                        // and are kept, while 100 and 115 give 0.15 and are dropped.
                        float relativeDiff = Math.abs((dA - dB) / Math.min(dA, dB));
                        if (relativeDiff >= 0.1f) {
                            continue;
                        }

                        // Expected diagonal by Pythagoras; for dA = dB = 100 it is 141.4, so a
                        // measured dC of 150 differs by 0.061 and passes.
                        float calculatedDC = (float) Math.sqrt(dA * dA + dB * dB);
                        relativeDiff = Math.abs((dC - calculatedDC) / Math.min(dC, calculatedDC));
                        if (relativeDiff >= 0.1f) {
                            continue;
                        }

                        // The stored array is the one already reordered by orderBestPatterns.
                        triples.add(pattern);
                    }

                }
            }
        }
        if (triples.isEmpty()) {
            throw NotFoundException.getNotFoundInstance();
        }
        return triples.toArray(new FinderPattern[triples.size()][]);
    }

    /**
     * Only the presence of the TRY_HARDER and PURE_BARCODE keys matters; their values are ignored.
     * A NotFoundException from generateCandidateTriples propagates to the caller.
     */
    public FinderPatternInfo[] findBarcodes(Map hints) throws NotFoundException {
        boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
        boolean pureBarcode = hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE);
        BitMatrix image = getImage();
        int maxI = image.getHeight();
        int maxJ = image.getWidth();

        // 按图像高度估算每次跳过的行数
        int iSkip = (int) (maxI / (228.0f) * 3.0f);
        if (iSkip < 3 || tryHarder) {
            iSkip = 3;
        }

        int[] stateCount = new int[5];
        // Starting at iSkip - 1 puts the first sampled row one step down, not at the top edge.
        for (int i = iSkip - 1; i < maxI; i += iSkip) {
            // Get a row of black/white values
            stateCount[0] = 0;
            stateCount[1] = 0;
            stateCount[2] = 0;
            stateCount[3] = 0;
            stateCount[4] = 0;
            // currentState 表示当前处于 黑/白/黑/白/黑 五段中的哪一段（0-4）
            int currentState = 0;
            for (int j = 0; j < maxJ; j++) {
                // BitMatrix.get takes x then y, so j is the column and i the row.
                if (image.get(j, i)) {
                    // 黑点
                    if ((currentState & 1) == 1) { // 正在计数白色像素
                        currentState++;
                    }
                    stateCount[currentState]++;
                } else { // White pixel
                    if ((currentState & 1) == 0) { // Counting black pixels
                        // A white pixel while counting the fifth run (state 4) means all five runs
                        // are complete, and j is the first column past them.
                        if (currentState == 4) { // 已经数完五段
                            // On success the counts are cleared and the scan continues after the
                            // found pattern.
                            if (FinderPatternFinder.foundPatternCross(stateCount) &&
                                    handlePossibleCenter(stateCount, i, j, pureBarcode)) {
                                stateCount[0] = 0;
                                stateCount[1] = 0;
                                stateCount[2] = 0;
                                stateCount[3] = 0;
                                stateCount[4] = 0;
                                currentState = 0;
                            } else {
                                // On failure the last black/white/black runs become the first
                                // three, and the current white pixel opens run 3. This way a
                                // pattern that starts two runs later is not missed.
                                stateCount[0] = stateCount[2];
                                stateCount[1] = stateCount[3];
                                stateCount[2] = stateCount[4];
                                stateCount[3] = 1;
                                stateCount[4] = 0;
                                currentState = 3;
                            }
                        } else {
                            // First white pixel after a black run starts the next (white) run.
                            stateCount[++currentState]++;
                        }
                    } else { // 正在计数白色像素
                        stateCount[currentState]++;
                    }
                }
            } // for j=...
            // Catches a pattern whose last black run reaches the right edge of the row, using maxJ
            // as the end column.
            if (FinderPatternFinder.foundPatternCross(stateCount)) {
                handlePossibleCenter(stateCount, i, maxJ, pureBarcode);
            }
        }

        FinderPattern[][] patternTriples = generateCandidateTriples();
        List<FinderPatternInfo> results = new ArrayList<FinderPatternInfo>();
        for (FinderPattern[] triple : patternTriples) {
            // For triples from the size-3 shortcut this is the only ordering; for other triples it
            // repeats the order already set.
            ResultPoint.orderBestPatterns(triple);
            results.add(new FinderPatternInfo(triple));
        }
        if (results.isEmpty()) {
            return EMPTY_RESULTS;
        } else {
            return results.toArray(new FinderPatternInfo[results.size()]);
        }
    }

    // 按模块大小降序排列。
    public static final class ModuleSizeComparator implements Comparator<FinderPattern>, Serializable {

        /**
         * Private, so only the enclosing reader creates instances even though the class is public.
         */
        private ModuleSizeComparator() {}

        @Override
        public int compare(FinderPattern center1, FinderPattern center2) {
            // center2 minus center1 makes larger module sizes sort first; the sign is mapped to
            // -1, 0 or 1 instead of casting the float difference.
            double value = center2.getEstimatedModuleSize() - center1.getEstimatedModuleSize();
            return value < 0.0 ? -1 : value > 0.0 ? 1 : 0;
        }
    }

}
