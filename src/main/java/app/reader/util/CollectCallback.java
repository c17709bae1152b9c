package app.reader.util;

/** Told by the reader when the open book is added to or removed from the user's collection. */
public interface CollectCallback {
    void onCollectChanged(String bookId, boolean collected);
}
