package reader.listener;


/** A request to pick the picture of a signature. */
public interface BookNoteListener {
    void OnSignatureSelPic();
}
