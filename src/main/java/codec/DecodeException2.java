package codec;

/** A codec element could not be read from a chunk (thrown by crypto.transform.Resolver). */
public class DecodeException2 extends Exception {
    public DecodeException2(String message) {
        super(message);
    }
}
