package data;

/** A piece of input that crypto.transform.Resolver reads codec elements from. */
public interface Chunk {
}
