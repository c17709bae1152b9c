package crypto.transform;

import codec.DecodeException2;
import codec.Frame;
import codec.Label;
import codec.Marker;
import codec.Segment;

import data.Chunk;

/**
 * Reads codec elements from a chunk; only isPresent cannot throw DecodeException2.
 */
public interface Resolver {
    Marker resolveMarker(Chunk c, Context context) throws DecodeException2;

    boolean isPresent(Chunk c, Context context);

    Label resolveLabel(Chunk c, Context context) throws DecodeException2;

    Frame getFrame(Chunk c) throws DecodeException2;

    Segment resolveSegment(Chunk c, Context context) throws DecodeException2;
}
