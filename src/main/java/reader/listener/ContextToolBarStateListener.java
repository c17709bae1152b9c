package reader.listener;


/** Showing and hiding the text-selection tool bar. */
public interface ContextToolBarStateListener {
    void OnContextToolBarState(boolean show);
}
