/*
 * Reads codewords from a bit matrix with BitMatrixReader, repairs them in place by Reed-Solomon
 * correction over the MaxiCode 64-element field, and hands the data bytes to ResultFactory. The
 * first 20 codewords must be corrected before the mode in byte 0 is read, since the mode sets how
 * the remaining codewords are split between data and EC.
 */
package app.decode;

import java.util.Map;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

public final class MatrixDecoder
{
  private static final int MODE_ALL = 0;
  private static final int MODE_ODD = 1;
  private static final int MODE_EVEN = 2;
  private final ReedSolomonDecoder rsDecoder;
  
  public MatrixDecoder()
  {
    rsDecoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);
  }
  
  // Error-corrects a block of codewords in place; mode 0 uses every codeword, modes 1 and 2 only every other one.
  private void correctInterleaved(byte[] codewords, int start, int dataCount, int ecCount, int mode)
    throws ChecksumException
  {
    int total = dataCount + ecCount;
    int divisor = mode == 0 ? 1 : 2;
    // Mode 1 keeps the even offsets and mode 2 the odd ones, so 124 codewords in either mode fill
    // a 62-entry array.
    int[] received = new int[total / divisor];
    for (int i = 0; i < total; i++) {
      if ((mode == 0) || (i % 2 == mode - 1)) {
        received[(i / divisor)] = (codewords[(i + start)] & 0xFF);
      }
    }
    try
    {
      // Each half carries half of the EC symbols, e.g. 40 / 2 = 20 per half.
      rsDecoder.decode(received, ecCount / divisor);
    }
    catch (ReedSolomonException e)
    {
      throw ChecksumException.getChecksumInstance();
    }
    // Only data positions are written back; the EC codewords keep the values as read.
    for (int i = 0; i < dataCount; i++) {
      if ((mode == 0) || (i % 2 == mode - 1)) {
        codewords[(i + start)] = ((byte)received[(i / divisor)]);
      }
    }
  }
  
  public DecoderResult decode(BitMatrix matrix)
    throws ChecksumException, FormatException
  {
    return decodeWithHints(matrix, null);
  }
  
  public DecoderResult decodeWithHints(BitMatrix matrix, Map<DecodeHintType, ?> hints)
    throws FormatException, ChecksumException
  {
    BitMatrixReader reader = new BitMatrixReader(matrix);
    byte[] bytes = reader.readCodewords();
    // Primary block: codewords 0 to 19, ten data plus ten EC, corrected as one block.
    correctInterleaved(bytes, 0, 10, 10, 0);
    int mode = bytes[0] & 0xF;
    byte[] combined;
    switch (mode)
    {
    case 2: 
    case 3: 
    case 4: 
      // Codewords 20 to 143 form two interleaved blocks of 62, each holding 42 data plus 20 EC.
      correctInterleaved(bytes, 20, 84, 40, 1);
      correctInterleaved(bytes, 20, 84, 40, 2);
      combined = new byte[94];
      break;
    case 5: 
      // The same 124 codewords, split as 34 data plus 28 EC per half.
      correctInterleaved(bytes, 20, 68, 56, 1);
      correctInterleaved(bytes, 20, 68, 56, 2);
      combined = new byte[78];
      break;
    default: 
      throw FormatException.getFormatInstance();
    }
    System.arraycopy(bytes, 0, combined, 0, 10);
    // Primary data fills bytes 0 to 9, and secondary data is copied from offset 20 so the primary
    // EC bytes are skipped; e.g. 94 = 10 + 84 and 78 = 10 + 68.
    System.arraycopy(bytes, 20, combined, 10, combined.length - 10);
    return ResultFactory.decode(combined, mode);
  }
}
