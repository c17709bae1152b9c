package crypto.transform;

/** The decoding context handed to a Resolver. */
public interface Context {
}
