package codec;

/** A decoded codec element (Label), as crypto.transform.Resolver reads and Transformer maps it. */
public interface Label {
}
