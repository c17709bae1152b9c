package codec;

/** A decoded codec element (Frame), as crypto.transform.Resolver reads and Transformer maps it. */
public interface Frame {
}
