package reader.listener;


/** Page turns of the reader view. */
public interface PageChangeListener {
    void onPageChanged(int page, int pageCount);
}
