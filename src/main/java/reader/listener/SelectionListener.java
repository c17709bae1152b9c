package reader.listener;


/** A request to pick a file to attach. */
public interface SelectionListener {
    void onSelectAttachment();
}
