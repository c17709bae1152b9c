/*
 * Declares the reading side of the codec: each method pulls a marker, label, frame or segment out
 * of a chunk, and all but getFrame also take a Context.
 */
package crypto.transform;

import codec.DecodeException;
import codec.Frame;
import codec.Label;
import codec.Marker;
import codec.Segment;

import data.Chunk;

/**
 * Reads codec elements from a chunk; only isPresent cannot throw DecodeException.
 */
public interface Resolver {
    Marker resolveMarker(Chunk c, Context context) throws DecodeException;

    boolean isPresent(Chunk c, Context context);

    Label resolveLabel(Chunk c, Context context) throws DecodeException;

    Frame getFrame(Chunk c) throws DecodeException;

    Segment resolveSegment(Chunk c, Context context) throws DecodeException;
}
