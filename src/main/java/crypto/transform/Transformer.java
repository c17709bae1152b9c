/*
 * Declares the writing counterpart: each method maps one codec element type onto a chunk and
 * returns a chunk.
 */
package crypto.transform;

import codec.Frame;
import codec.Label;
import codec.Marker;
import codec.Segment;

import data.Chunk;

public interface Transformer {
    Chunk mapMarker(Chunk c, Marker marker);

    Chunk mapSegment(Chunk c, Segment segment);

    Chunk mapLabel(Chunk c, Label label);

    Chunk mapFrame(Chunk c, Frame frame);
}
