package qrcode;

/**
 * Immutable pair holder that stores the given arrays as-is, without copying. Both arrays are
 * shared with the caller and may be null.
 */
public final class ByteArrayPair
{
    private final byte[] first;

    private final byte[] second;

    /**
     * Initializes a new instance of the {@link ByteArrayPair}
     * class with the specified values.
     *
     * @param first  A byte array object.
     * @param second A byte array object.
     */
    public ByteArrayPair(final byte[] first, final byte[] second)
    {
        this.first = first;
        this.second = second;
    }

    /**
     * Gets the first byte array of this {@link ByteArrayPair} object.
     *
     * @return A byte array object.
     */
    public byte[] getFirst()
    {
        return first;
    }

    /**
     * Gets the second byte array of this {@link ByteArrayPair} object.
     *
     * @return A byte array object.
     */
    public byte[] getSecond()
    {
        return second;
    }
}
