/*
 * Finds and decodes several QR codes in one image. MultiBarcodeReader yields detector results from
 * the image's black matrix, and the inherited QR decoder turns each one into a Result with byte
 * segment, error correction and structured append metadata. mergeStructuredAppend then joins all
 * structured append parts into one Result, ordered by SequenceComparator. Detections that fail to
 * decode are dropped, and when none decodes an empty array is returned.
 */
package qrcode.decode;

import barcode.MultiBarcodeReader;

import com.google.zxing.multi.MultipleBarcodeReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import com.google.zxing.qrcode.decoder.QRCodeDecoderMetaData;

import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;

/**
 * This implementation can detect and decode multiple QR Codes in an image.
 */
public final class QrMultiReader extends com.google.zxing.qrcode.QRCodeReader implements MultipleBarcodeReader
{
    /**
     * Shared zero-length array returned when no detection decodes, so callers get an empty array
     * rather than null.
     */
    private static final Result[] EMPTY_RESULTS = new Result[0];

    /**
     * Point array given to merged results, which carry no corner points.
     */
    private static final ResultPoint[] EMPTY_SEGMENTS = new ResultPoint[0];

    @Override
    public Result[] decodeMultiple(BinaryBitmap image) throws NotFoundException
    {
        // Delegates with null hints, which are passed on to both detection and decoding.
        return decodeMultiple(image, null);
    }

    @Override
    public Result[] decodeMultiple(BinaryBitmap image, Map hints) throws NotFoundException
    {
        List<Result> results = new ArrayList<Result>();
        MultiBarcodeReader barcodeReader = new MultiBarcodeReader(image.getBlackMatrix());
        DetectorResult[] detectorResults = barcodeReader.decodeMultiple(hints);
        for (DetectorResult detectorResult : detectorResults)
        {
            try
            {
                // getDecoder is inherited from QRCodeReader. A ReaderException from this call
                // reaches the catch below and skips only this detection.
                DecoderResult decoderResult = getDecoder().decode(detectorResult.getBits(), hints);
                ResultPoint[] points = detectorResult.getPoints();
                // Let the decoder metadata adjust the result points.
                if (decoderResult.getOther() instanceof QRCodeDecoderMetaData)
                {
                    ((QRCodeDecoderMetaData) decoderResult.getOther()).applyMirroredCorrection(points);
                }
                // The Result is built from the text, the raw bytes, the possibly corrected points
                // and the QR format; each optional metadata entry below is added only when the
                // decoder supplied it.
                Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.QR_CODE);

                List<byte[]> byteSegments = decoderResult.getByteSegments();
                if (byteSegments != null)
                {
                    result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
                }
                String ecLevel = decoderResult.getECLevel();
                if (ecLevel != null)
                {
                    result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
                }
                if (decoderResult.hasStructuredAppend())
                {
                    // The sequence number is stored boxed in the metadata. Its presence is what
                    // marks a result for merging, and SequenceComparator reads it back as an
                    // Integer.
                    result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE, decoderResult.getStructuredAppendSequenceNumber());
                    result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_PARITY, decoderResult.getStructuredAppendParity());
                }
                results.add(result);
            }
            catch (ReaderException ignored)
            {
            } // Skip this detector result and go on with the next one.
        }
        // With no decoded codes the merge step is skipped.
        if (results.isEmpty())
        {
            return EMPTY_RESULTS;
        }
        else
        {
            results = mergeStructuredAppend(results);
            return results.toArray(new Result[results.size()]);
        }
    }

    /**
     * Looks for atached successive Codes that belong to the same Structured Append
     * Sequence. Combines the Codes if it has found them.
     */
    private static List<Result> mergeStructuredAppend(List<Result> results)
    {
        // With no structured append parts, the input list is returned unchanged and keeps its
        // detection order.
        boolean hasSA = false;
        // first, find out if any result is part of a structured append sequence
        for (Result result : results)
        {
            if (result.getResultMetadata().containsKey(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE))
            {
                hasSA = true;
                break;
            }
        }
        if (!hasSA)
        {
            return results;
        }
        // Results without structured append keep their order, and the single merged result is
        // appended after them, so [plain, part1, part0] becomes [plain, merged].
        List<Result> noneSA = new ArrayList<Result>();
        List<Result> saSequence = new ArrayList<Result>();
        for (Result result : results)
        {
            if (result.getResultMetadata().containsKey(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE))
            {
                saSequence.add(result);
            }
            else
            {
                noneSA.add(result);
            }
        }

        // Every part is merged into one result, regardless of parity, in ascending sequence order.
        // For example, parts numbered 1 and 0 with texts "CD" and "AB" give "ABCD".
        Collections.sort(saSequence, new SequenceComparator());

        // it is assumed, that "saSequence" now holds at least one element;
        StringBuilder newText = new StringBuilder();
        // The first pass only sums sizes, so the arrays below can be allocated at their exact
        // length; raw lengths of 3 and 2 give a 5-byte array.
        int newRawLenght = 0;
        int newByteSegmentLength = 0;
        for (Result saResult : saSequence)
        {
            newText.append(saResult.getText());
            newRawLenght += saResult.getRawBytes().length;
            if (saResult.getResultMetadata().containsKey(ResultMetadataType.BYTE_SEGMENTS))
            {
                for (byte[] segment : (Iterable<byte[]>) saResult.getResultMetadata().get(ResultMetadataType.BYTE_SEGMENTS))
                {
                    newByteSegmentLength += segment.length;
                }
            }
        }
        byte[] newRawBytes = new byte[newRawLenght];
        byte[] newByteSegment = new byte[newByteSegmentLength];
        // avoidSO and avoidSE are running write offsets into the raw byte and byte segment arrays,
        // and they end equal to the totals from the first pass.
        int avoidSO = 0;
        int avoidSE = 0;
        for (Result saResult : saSequence)
        {
            System.arraycopy(saResult.getRawBytes(), 0, newRawBytes, avoidSO, saResult.getRawBytes().length);
            avoidSO += saResult.getRawBytes().length;
            if (saResult.getResultMetadata().containsKey(ResultMetadataType.BYTE_SEGMENTS))
            {
                for (byte[] segment : (Iterable<byte[]>) saResult.getResultMetadata().get(ResultMetadataType.BYTE_SEGMENTS))
                {
                    System.arraycopy(segment, 0, newByteSegment, avoidSE, segment.length);
                    avoidSE += segment.length;
                }
            }
        }
        // The merged result has no points. All byte segments are joined into one segment, which is
        // attached only when at least one part had segment bytes.
        Result newResult = new Result(newText.toString(), newRawBytes, EMPTY_SEGMENTS, BarcodeFormat.QR_CODE);
        if (newByteSegmentLength > 0)
        {
            Collection<byte[]> byteSegments = new ArrayList<byte[]>();
            byteSegments.add(newByteSegment);
            newResult.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        noneSA.add(newResult);

        return noneSA;
    }

    /**
     * Orders results ascending by structured append sequence number. It must only receive results
     * that carry that key, as mergeStructuredAppend ensures, because unboxing a missing value
     * throws.
     */
    public static final class SequenceComparator implements Comparator<Result>, Serializable
    {
        private SequenceComparator()
        {
            // To force construction by outer class only
        }

        @Override
        public int compare(Result a, Result b)
        {
            // Explicit comparisons return -1, 0 or 1, and results with equal numbers keep their
            // input order because Collections.sort is stable.
            int aNumber = (Integer)a.getResultMetadata().get(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE);
            int bNumber = (Integer)b.getResultMetadata().get(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE);
            if (aNumber < bNumber)
            {
                return -1;
            }
            else if (aNumber > bNumber)
            {
                return 1;
            }
            return 0;
        }
    }
}
