package qrcode;

/**
 * {@link ByteMatrix} class
 * represents an object containing bit data of a QR code.
 */
public final class ByteMatrix
{

    /**
     * Row-major storage: indexed [y][x], so height is the outer dimension and width the inner one.
     */
    private final byte[][] matrix;

    private final int width;

    private final int height;

    /**
     * Initializes a new instance of the {@link ByteMatrix}
     * with the specified values.
     *
     * @param width  An integer value specifying the matrix width.
     * @param height An integer value specifying the matrix height.
     */
    public ByteMatrix(final int width, final int height)
    {
        // A negative width or height throws NegativeArraySizeException. New cells start at 0.
        matrix = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    /**
     * Fills this {@link ByteMatrix} object with a
     * specific byte value.
     *
     * @param value A byte value to fill
     *              this matrix with.
     */
    public void fill(final byte value)
    {
        for (int y = 0; y < height; ++y)
        {
            for (int x = 0; x < width; ++x)
            {
                matrix[y][x] = value;
            }
        }
    }

    /**
     * Gets a byte value at a specified position of this
     * {@link ByteMatrix}.
     *
     * @param x An integer value specifying the position on the X
     *          coordinate.
     * @param y An integer value specifying the position on the Y
     *          coordinate.
     *
     * @return A byte value at the specified position.
     */
    public byte get(final int x, final int y)
    {
        // Out-of-range x or y throws ArrayIndexOutOfBoundsException. Note that the indices are
        // swapped to [y][x].
        return matrix[y][x];
    }

    /**
     * Gets the two-dimensional byte array backing this {@link ByteMatrix},
     * indexed by row and then by column.
     *
     * @return A two-dimensional byte array.
     */
    public byte[][] getArray()
    {
        // Returns the live backing array, not a copy. Writes through it change this matrix, and
        // MaskUtil reads it directly.
        return matrix;
    }

    /**
     * Gets an int value containing the height of this object.
     *
     * @return An int value.
     */
    public int getHeight()
    {
        return height;
    }

    /**
     * Gets an int value containing the width of this object.
     *
     * @return An int value.
     */
    public int getWidth()
    {
        return width;
    }

    /**
     * Sets a byte value at a specified position of this
     * {@link ByteMatrix}.
     *
     * @param x     An integer value specifying the position on the X
     *              coordinate.
     * @param y     An integer value specifying the position on the Y
     *              coordinate.
     * @param value A byte value to assign to the specified
     *              position.
     */
    public void setByte(final int x, final int y, final byte value)
    {
        matrix[y][x] = value;
    }

    /**
     * Sets an int value at a specified position of this
     * {@link ByteMatrix}.
     *
     * @param x     An integer value specifying the position on the X
     *              coordinate.
     * @param y     An integer value specifying the position on the Y
     *              coordinate.
     * @param value An int value to assign to the specified
     *              position.
     */
    public void setInt(final int x, final int y, final int value)
    {
        // The narrowing cast keeps only the low 8 bits, e.g. 256 stores 0 and 255 stores -1.
        matrix[y][x] = (byte) value;
    }

    /**
     * Sets a boolean value at a specified position of this
     * {@link ByteMatrix}.
     *
     * @param x     An integer value specifying the position on the X
     *              coordinate.
     * @param y     An integer value specifying the position on the Y
     *              coordinate.
     * @param value A boolean value to assign to the specified
     *              position.
     */
    public void setBoolean(final int x, final int y, final boolean value)
    {
        matrix[y][x] = (byte) (value ? 1 : 0);
    }

    /**
     * Gets a {@link String} object description of this {@link ByteMatrix}
     * object.
     *
     * @return A {@link String} object description of this
     * {@link ByteMatrix} object.
     */
    @Override
    public String toString()
    {
        // Sized for two characters per cell plus two. The height newlines are not counted, so the
        // builder may grow.
        final StringBuilder result = new StringBuilder((2 * width * height) + 2);
        for (int y = 0; y < height; ++y)
        {
            for (int x = 0; x < width; ++x)
            {
                final byte value = matrix[y][x];
                switch (value)
                {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    // Any value other than 0 or 1, such as -1, prints as blank space.
                    default:
                        result.append("  ");
                        break;
                }
            }
            result.append('\n');
        }
        return result.toString();
    }
}
