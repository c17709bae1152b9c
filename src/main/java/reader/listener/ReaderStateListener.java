package reader.listener;


/** The end of moving a note, at its new position. */
public interface ReaderStateListener {
    void OnMoveNoteFinish(float x, float y);
}
