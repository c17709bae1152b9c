package qrcode;

/**
 * Static scoring helpers for a module matrix in which 1 is dark and 0 is light. Each score is
 * weighted by its constant.
 */
public final class MaskUtil
{
    private static final int PENALTY_RUN = 3;
    private static final int PENALTY_BLOCK = 3;
    private static final int PENALTY_FINDER = 40;
    private static final int PENALTY_BALANCE = 10;

    private MaskUtil()
    {
        //Not implemented. Placeholder for accidental initialization.
    }

    /**
     * Calculates and returns the penalty score based on the given byte matrix. The penalty
     * score indicates how "disordered" the matrix is.
     *
     * @param matrix The byte matrix which contains bit information.
     *
     * @return An integer value representing the penalty score of the given matrix.
     */
    public static int calculateMaskPenalty(final ByteMatrix matrix)
    {
        // Only run penalties for rows and columns are summed here. Block, finder and balance
        // scores come from their own methods.
        return countRunPenalty(matrix, true) + countRunPenalty(matrix, false);
    }

    /**
     * This function is used by {@link #calculateMaskPenalty(ByteMatrix)} to count the penalty
     * score. For each row (or each column), every run of five or more consecutive bits of the
     * same value adds {@link #PENALTY_RUN} plus the number of bits by which the run exceeds five.
     */
    private static int countRunPenalty(final ByteMatrix matrix, final boolean isHorizontal)
    {
        final int major = isHorizontal ? matrix.getHeight() : matrix.getWidth();
        final int minor = isHorizontal ? matrix.getWidth() : matrix.getHeight();
        final byte[][] array = matrix.getArray();
        int result = 0;
        for (int i = 0; i < major; ++i)
        {
            int count = 0;
            // Starting at -1 means the first 0 or 1 cell always opens a new run.
            byte lastByte = -1;
            for (int j = 0; j < minor; ++j)
            {
                final byte currentByte = isHorizontal ? array[i][j] : array[j][i];
                if (currentByte == lastByte)
                {
                    ++count;
                }
                else
                {
                    // A run has just ended. For example, a run of 7 adds 3 + (7 - 5) = 5.
                    if (5 <= count)
                    {
                        result += PENALTY_RUN + (count - 5);
                    }
                    lastByte = currentByte;
                    count = 1;
                }
            }
            // Flush the run that reaches the end of the line, which the loop never closes itself.
            if (5 <= count)
            {
                result += PENALTY_RUN + (count - 5);
            }
        }
        return result;
    }

    /**
     * Calculates and returns the 2x2 block penalty score of the given byte matrix: every
     * 2x2 block whose four cells hold the same value adds {@link #PENALTY_BLOCK}.
     *
     * @param matrix A 2D array representing a bit matrix of type {@link ByteMatrix}.
     *
     * @return An integer value containing the penalty score.
     */
    public static int calculateBlockPenalty(final ByteMatrix matrix)
    {
        int result = 0;
        final byte[][] array = matrix.getArray();
        final int width = matrix.getWidth();
        final int height = matrix.getHeight();
        // Stopping one short keeps the x+1 and y+1 neighbours in bounds. Overlapping blocks each
        // count, so a uniform 3x3 area gives 4 blocks, 12 points.
        for (int y = 0; y < height - 1; ++y)
        {
            for (int x = 0; x < width - 1; ++x)
            {
                final byte value = array[y][x];
                if ((value == array[y][x + 1]) && (value == array[y + 1][x]) && (value == array[y + 1][x + 1]))
                {
                    ++result;
                }
            }
        }
        return PENALTY_BLOCK * result;
    }

    /**
     * Calculates and returns the finder-like pattern penalty score of the given byte matrix:
     * every "1 0 1 1 1 0 1" pattern in a row or column that is preceded or followed by four
     * light modules adds {@link #PENALTY_FINDER}.
     *
     * @param matrix A 2D array representing a bit matrix of type {@link ByteMatrix}.
     *
     * @return An integer value containing the penalty score.
     */
    public static int calculateFinderPenalty(final ByteMatrix matrix)
    {
        final byte[][] array = matrix.getArray();
        final int width = matrix.getWidth();
        final int height = matrix.getHeight();
        int penalty = 0;
        for (int y = 0; y < height; ++y)
        {
            for (int x = 0; x < width; ++x)
            {
                final byte[] array_y = array[y];
                // x + 6 < width bounds the seven-cell pattern. The light checks may reach past
                // either end, which isWhiteRun treats as light.
                if ((x + 6 < width) &&
                    array_y[x] == 1 &&
                    array_y[x + 1] == 0 &&
                    array_y[x + 2] == 1 &&
                    array_y[x + 3] == 1 &&
                    array_y[x + 4] == 1 &&
                    array_y[x + 5] == 0 &&
                    array_y[x + 6] == 1 &&
                    (isWhiteRun(array_y, x - 4, x) ||
                    isWhiteRun(array_y, x + 7, x + 11)))
                {
                    ++penalty;
                }

                // Same test down the column. y + 6 < height bounds the pattern, and isWhiteColumn
                // treats rows outside the matrix as light.
                if ((y + 6 < height) &&
                    array[y][x] == 1 &&
                    array[y + 1][x] == 0 &&
                    array[y + 2][x] == 1 &&
                    array[y + 3][x] == 1 &&
                    array[y + 4][x] == 1 &&
                    array[y + 5][x] == 0 &&
                    array[y + 6][x] == 1 &&
                    (isWhiteColumn(array, x, y - 4, y) ||
                    isWhiteColumn(array, x, y + 7, y + 11)))
                {
                    ++penalty;
                }
            }
        }
        return PENALTY_FINDER * penalty;
    }

    /**
     * Calculates and returns the balance penalty score of the given byte matrix, based on
     * how far the share of dark modules deviates from one half.
     *
     * @param matrix A 2D array representing a bit matrix of type {@link ByteMatrix}.
     *
     * @return An integer value containing the penalty score.
     */
    public static int calculateBalancePenalty(final ByteMatrix matrix)
    {
        final byte[][] array = matrix.getArray();
        final int width = matrix.getWidth();
        final int height = matrix.getHeight();
        int num_dark = 0;
        for (int y = 0; y < height; ++y)
        {
            final byte[] array_y = array[y];
            for (int x = 0; x < width; ++x)
            {
                if (array_y[x] == 1)
                {
                    ++num_dark;
                }
            }
        }
        final int num_total = matrix.getHeight() * matrix.getWidth();
        // Deviation from half dark, in truncated 5% steps. For example, 60 dark of 100 gives |120
        // - 100| * 10 / 100 = 2, or 20 points. An empty matrix divides by zero.
        final int five_percent_variances = Math.abs(2 * num_dark - num_total) * 10 / num_total;
        return PENALTY_BALANCE * five_percent_variances;
    }

    /**
     * Checks if y_i, x_j matches the (i, j) of the specified pattern.
     */
    public static boolean isMasked(final int maskPattern, final int x, int y)
    {
        // Masked where the pattern expression is 0; e.g. pattern 4 at x=4, y=3 gives (1 + 1) & 1 =
        // 0. A pattern outside 0..7 throws.
        final int result;
        switch (maskPattern)
        {
            case 0:
                result = (y + x) & 0x1;
                break;
            case 1:
                result = (y & 0x1);
                break;
            case 2:
                result = x % 3;
                break;
            case 3:
                result = (y + x) % 3;
                break;
            case 4:
                result = ((y >>> 1) + (x / 3)) & 0x1;
                break;
            case 5:
                final int temp = y * x;
                result = (temp & 0x1) + (temp % 3);
                break;
            case 6:
                final int temp2 = y * x;
                result = ((temp2 & 0x1) + (temp2 % 3)) & 0x1;
                break;
            case 7:
                result = (((y * x) % 3) + ((y + x) & 0x1)) & 0x1;
                break;
            default:
                throw new IllegalArgumentException("Invalid mask pattern: " +
                    maskPattern);
        }
        return result == 0;
    }

    /**
     * Helper function for {@link #calculateFinderPenalty(ByteMatrix)}: returns true if no
     * dark module lies in [from, to) of the specified line; positions outside the line count as light.
     */
    private static boolean isWhiteRun(final byte[] line, int from, int to)
    {
        // Indices below 0 or past the end are skipped, so a pattern at a row edge counts as
        // bordered by light.
        while (from < to)
        {
            if (from >= 0 && from < line.length)
            {
                if (line[from] == 1)
                {
                    return false;
                }
            }
            ++from;
        }
        return true;
    }

    /**
     * Helper function for {@link #calculateFinderPenalty(ByteMatrix)}: returns true if no
     * dark module lies in rows [from, to) of the specified column; positions outside the matrix count as light.
     */
    private static boolean isWhiteColumn(final byte[][] array, final int column, int from, int to)
    {
        while (from < to)
        {
            // Rows outside the matrix are skipped, so a pattern at the top or bottom edge counts
            // as bordered by light.
            if (from >= 0 && from < array.length)
            {
                if (array[from][column] == 1)
                {
                    return false;
                }
            }
            ++from;
        }
        return true;
    }
}
