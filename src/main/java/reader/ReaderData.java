package reader;

/** Reading state of the open book kept by the reader screen. */
public class ReaderData {
}
