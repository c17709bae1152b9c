package detector;

import com.google.zxing.ResultPoint;

import java.util.List;

import tk.b_2;

/**
 * Pairs the scanned image with one corner array per found line, both stored as given.
 */
public final class DetectorResult {
  private final b_2 bits;
  private final List<ResultPoint[]> points;

  public DetectorResult(b_2 bits, List<ResultPoint[]> points) {
    this.bits = bits;
    this.points = points;
  }

  public b_2 getBits() {
    return bits;
  }

  public List<ResultPoint[]> getPoints() {
    return points;
  }

}
