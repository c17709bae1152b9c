/*
 * Holds the bit matrix a detection worked on, possibly a rotated copy of the input, alongside the
 * corner point arrays found in it.
 */
package detector;

import com.google.zxing.ResultPoint;

import java.util.List;

import com.google.zxing.common.BitMatrix;

public final class DetectorResult {
  private final BitMatrix bits;
  private final List<ResultPoint[]> points;

  public DetectorResult(BitMatrix bits, List<ResultPoint[]> points) {
    this.bits = bits;
    this.points = points;
  }

  public BitMatrix getBits() {
    return bits;
  }

  public List<ResultPoint[]> getPoints() {
    return points;
  }

}
