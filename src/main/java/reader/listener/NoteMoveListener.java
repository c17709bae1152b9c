package reader.listener;

import android.view.MotionEvent;

/** Long presses on the reader view. */
public interface NoteMoveListener {
    void OnLongPress(MotionEvent e);
}
