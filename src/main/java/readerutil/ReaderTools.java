package readerutil;

/** The reader screen's tool bar state. */
public class ReaderTools {
}
