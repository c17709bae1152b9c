package codec;

/** A decoded codec element (Marker), as crypto.transform.Resolver reads and Transformer maps it. */
public interface Marker {
}
