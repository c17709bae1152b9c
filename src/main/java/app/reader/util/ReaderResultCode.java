package app.reader.util;

/** Result codes the reader screen finishes with. */
public class ReaderResultCode {
    /** The book was opened and read; the result carries the reading state. */
    public static final int READER_RESULT = 100;
    /** The reader was closed from its menu. */
    public static final int CLOSE = 101;
    /** The reader was closed, with the close result in the intent. */
    public static final int CLOSE_RESULT = 102;
}
