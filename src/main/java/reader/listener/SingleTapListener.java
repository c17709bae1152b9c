package reader.listener;


/** Single taps on the reader view, in view coordinates. */
public interface SingleTapListener {
    void OnOneClick(float x, float y);
}
