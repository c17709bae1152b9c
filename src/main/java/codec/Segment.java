package codec;

/** A decoded codec element (Segment), as crypto.transform.Resolver reads and Transformer maps it. */
public interface Segment {
}
