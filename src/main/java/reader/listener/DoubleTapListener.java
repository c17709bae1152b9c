package reader.listener;


/** Double taps on the reader view, in view coordinates. */
public interface DoubleTapListener {
    void OnDbClick(float x, float y);
}
