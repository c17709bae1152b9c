/*
 * Finds pairs of bar patterns in a binarized image by matching run-length ratios along rows.
 * detect runs findLines and, if nothing comes back, runs it once more on a 180-degree rotated
 * copy. findLines repeats scanPatternPair, which traces START_PATTERN with scanPattern and then
 * traces SIDE_PATTERN from the first pattern's top-right corner. scanPattern probes rows with
 * scanRun, which accepts a run only when computeVariance scores it below MAX_VARIANCE. Each hit is
 * an eight-slot corner array filled by copyPoints.
 */
package detector;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;

public final class PatternLineDetector {

  private static final int CORNER_COUNT = 8;

  /** fixed point 1.0 == 1 << 8 */
  private static final int FIXED_ONE = 1 << 8;

  /**
   * Limit on the average deviation per pixel from computeVariance, scaled by 256, so about 0.42
   * pixel.
   */
  private static final int MAX_VARIANCE = 107;
  /**
   * Per-bar limit in module widths scaled by 256: 204/256 is about 0.8 of a module.
   */
  private static final int MAX_SCORE = 204;
  // most pixels to back up before a run is scanned
  private static final int MIN_STEPS = 3;

  private static final int STEP = 5;

  /**
   * Consecutive unmatched rows tolerated while tracing down; the 27th consecutive miss ends the
   * trace.
   */
  private static final int MAX_GAP = 25;

  /**
   * Edges may move at most 4 pixels between matched rows, since the test is strictly below 5.
   */
  private static final int TOLERANCE = 5;

  private static final int MIN_HEIGHT = 10;

  /**
   * scanPattern returns top-left, top-right, bottom-left, bottom-right; these orders put the first
   * pattern's corners in slots 0, 4, 1, 5 and the second's in 6, 2, 7, 3.
   */
  private static final int[] TOP_ROW_ORDER = {0,4,1,5};
  private static final int[] BOTTOM_ROW_ORDER = {6,2,7,3};

  // module widths of the first pattern
  private static final int[] START_PATTERN = { 8,1,1,1,1,1,1,3 };
  // module widths of the second pattern
  private static final int[] SIDE_PATTERN = { 7,1,1,3,1,1,1,2,1 };

  private PatternLineDetector() {
  }

  private static void copyPoints(ResultPoint[] dest, ResultPoint[] src, int[] indices) {
    for (int n = 0; n < indices.length; n++) {
      dest[indices[n]] = src[n];
    }
  }

  @SuppressWarnings("unchecked")
  private static List<ResultPoint[]> findLines(boolean lastRowSlant, BitMatrix image) {
    // In slant mode each hit moves the search to a top-right corner of that hit. A miss after a
    // hit restarts at column 0 below the lowest bottom edge, and a second miss in a row ends the
    // search.
    List results = new ArrayList<ResultPoint[]>();
    int y = 0;
    int x = 0;
    boolean found = false;
    while (y < image.getHeight()) {
      ResultPoint[] result = scanPatternPair(image, y, x);
      // Slot 0 is the first pattern's top-left and slot 3 the second's bottom-right; the pass
      // counts as a miss only when both are null.
      if (result[0] == null && result[3] == null) {
        if (!found) {
          // nothing found in this row, stop searching
          break;
        }
        // retry from the first column below the lowest result so far
        found = false;
        x = 0;
        for (ResultPoint[] r : (List<ResultPoint[]>) results) {
          if (r[1] != null) {
            y = (int) Math.max(y, r[1].getY());
          }
          if (r[3] != null) {
            y = Math.max(y, (int) r[3].getY());
          }
        }
        y += STEP; // push down another 5
        continue;
      }
      found = true;
      results.add(result);
      if (!lastRowSlant) {
        break;
      }
      // continue the search right of the result just found
      if (result[2] != null) {
        x = (int) result[2].getX();
        y = (int) result[2].getY();
      } else {
        x = (int) result[4].getX();
        y = (int) result[4].getY();
      }
    }
    return results;
  }

  public static DetectorResult detect(BinaryBitmap originalView, Map<DecodeHintType,?> hints,
                                      boolean multiple) throws NotFoundException {
    BitMatrix image = originalView.getBlackMatrix();
    List<ResultPoint[]> results = findLines(multiple, image);
    if (results.isEmpty()) { // try inverted
      // The clone leaves the bitmap's own matrix unrotated; after this retry the result carries
      // the rotated copy even when it also found nothing.
      image = image.clone();
      image.rotate180();
      results = findLines(multiple, image);
    }
    return new DetectorResult(image, results);
  }

  // returns the start and end column of the pattern found in the row, or null
  private static int[] scanRun(BitMatrix image, int offset, int y, int x2,
                                boolean isWhite, int[] pattern, int[] counters) {
    // counters[i] is the width of the i-th alternating run; the first run counts set pixels, since
    // every caller passes isWhite as false.
    Arrays.fill(counters, 0, counters.length, 0);
    int patternLength = pattern.length;
    int counterPosition = 0;
    // back up over set pixels to find the start of the run
    int n = 0;
    while (image.get(offset, y) && offset > 0 && n < MIN_STEPS) {
      n++;
      offset--;
    }
    int patternStart2 = offset;
    for (int x = offset; x < x2; x++) {
      if (image.get(x, y) ^ isWhite) {
        counters[counterPosition]++;
      } else {
        if (counterPosition == patternLength - 1) {
          if (computeVariance(counters, pattern, MAX_SCORE) < MAX_VARIANCE) {
            return new int[] {patternStart2, x};
          }
          // No match: drop the oldest two runs so the window still starts on a set run, and
          // advance the start by their widths.
          patternStart2 += counters[0] + counters[1];
          System.arraycopy(counters, 2, counters, 0, patternLength - 2);
          counters[patternLength - 2] = 0;
          counters[patternLength - 1] = 0;
          counterPosition--;
        } else {
          counterPosition++;
        }
        counters[counterPosition] = 1;
        isWhite = !isWhite;
      }
    }
    // A pattern that reaches the row's end has no closing transition, so it is scored here.
    if (counterPosition == patternLength - 1) {
      if (computeVariance(counters, pattern, MAX_SCORE) < MAX_VARIANCE) {
        return new int[] {patternStart2,x2 - 1};
      }
    }
    return null;
  }

  /**
   * Probes every STEP-th row from y until a run matches, climbs to the topmost matching row, then
   * follows the pattern down while both edges stay within TOLERANCE.
   */
  private static ResultPoint[] scanPattern(BitMatrix image, int height, int width, int y, int x, int[] pattern) {
    ResultPoint[] result = new ResultPoint[4];
    boolean found = false;
    int[] counters = new int[pattern.length];
    while (y < height) {
      int[] range = scanRun(image, x, y, width, false, pattern, counters);
      if (range != null) {
        // scan upwards until no pattern found
        while (y > 0) {
          int[] rangeDown = scanRun(image, x, --y, width, false, pattern, counters);
          if (rangeDown == null) {
            y++;
            break;
          }
          range = rangeDown;
        }
        result[0] = new ResultPoint(range[0],y);
        result[1] = new ResultPoint(range[1],y);
        found = true;
        break;
      }
      y += STEP;
    }
    int row = y + 1; // move down to scan remainder
    if (found) {
      // now scan down
      x = (int) result[0].getX();
      int x2 = (int) result[1].getX();
      int numMisses = 0;
      while (row < height) {
        int[] range2 = scanRun(image, x, row, width, false, pattern, counters);
        if (range2 != null && Math.abs(x - range2[0]) < TOLERANCE
            && Math.abs(x2 - range2[1]) < TOLERANCE) {
          x = range2[0];
          x2 = range2[1];
          numMisses = 0;
        } else {
          if (numMisses > MAX_GAP) {
            break;
          }
          numMisses++;
        }
        row++;
      }
      // Makes row the last matched row: with a last match at row 60, the loop breaks at row 87
      // with numMisses 26, and 87 - 27 = 60.
      row -= numMisses + 1;
      result[2] = new ResultPoint(x,row);
      result[3] = new ResultPoint(x2,row);
    }
    if (row - y < MIN_HEIGHT) {
      // too short to be a pattern
      for (int i = 0; i < result.length; i++) {
        result[i] = null;
      }
    }
    return result;
  }

  /**
   * The second scan starts at the first pattern's top-right corner when there is one, otherwise at
   * the caller's position.
   */
  private static ResultPoint[] scanPatternPair(BitMatrix image, int y, int x) {
    int height = image.getHeight();
    int width = image.getWidth();
    ResultPoint[] result = new ResultPoint[CORNER_COUNT]; // full size
    copyPoints(result,
        scanPattern(image, height, width, y, x, START_PATTERN),
        TOP_ROW_ORDER);
    if (result[4] != null) {
      x = (int) result[4].getX();
      y = (int) result[4].getY();
    }
    copyPoints(result,
        scanPattern(image, height, width, y, x, SIDE_PATTERN), BOTTOM_ROW_ORDER);
    return result;
  }

  /**
   * unitBarWidth is pixels per module times 256. Example: START_PATTERN totals 17 modules, so 34
   * pixels give 512 and a per-bar limit of 204 * 512 >> 8 = 408; a 3-pixel bar against 1 module
   * deviates 768 - 512 = 256, which is within that limit.
   */
  private static int computeVariance(int[] mainCounters, int[] patternCounters, int maxIndividualVariance) {
    int numElements = mainCounters.length;
    int total = 0;
    int patternTotal = 0;
    for (int i = 0; i < numElements; i++) {
      total += mainCounters[i];
      patternTotal += patternCounters[i];
    }
    // Fewer pixels than modules is scored as no match.
    if (total < patternTotal) {
      return Integer.MAX_VALUE;
    }
    int unitBarWidth = (total << 8) / patternTotal;
    maxIndividualVariance *= unitBarWidth;
    maxIndividualVariance >>= 8;
    int totalVariance = 0;
    for (int x = 0; x < numElements; x++) {
      int counter = mainCounters[x] << 8; // *256
      int scaledPattern = patternCounters[x] * unitBarWidth;
      int variance = counter > scaledPattern ? counter - scaledPattern
          : scaledPattern - counter;
      if (variance > maxIndividualVariance) {
        return Integer.MAX_VALUE;
      }
      totalVariance += variance;
    }
    return totalVariance / total; // average variance per pixel
  }

}
