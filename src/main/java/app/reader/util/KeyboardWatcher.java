package app.reader.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** Tells an activity when the soft keyboard opens or closes, from the height its window loses. */
public class KeyboardWatcher {

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }

    public static void register(Activity activity, final KeyboardListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean shown;
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int hidden = root.getRootView().getHeight() - visible.bottom;
                // more than a quarter of the screen covered counts as the keyboard
                boolean nowShown = hidden > root.getRootView().getHeight() / 4;
                if (nowShown && !shown) {
                    lastHeight = hidden;
                    listener.onKeyboardShown(hidden);
                } else if (!nowShown && shown) {
                    listener.onKeyboardHidden(lastHeight);
                }
                shown = nowShown;
            }
        });
    }
}
