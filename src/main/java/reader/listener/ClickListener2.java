package reader.listener;


/** Single taps on the reader view, in view coordinates. */
public interface ClickListener2 {
    void OnOneClick(float x, float y);
}
