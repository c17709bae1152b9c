package codec;

/** A codec element could not be read from a chunk (thrown by crypto.transform.Resolver). */
public class DecodeException extends Exception {
    public DecodeException(String message) {
        super(message);
    }
}
