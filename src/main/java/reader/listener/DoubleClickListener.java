package reader.listener;


/** Showing and hiding the text-selection tool bar. */
public interface DoubleClickListener {
    void OnContextToolBarState(boolean show);
}
