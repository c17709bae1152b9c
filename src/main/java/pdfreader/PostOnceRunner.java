/*
 * Coalesces requests so that at most one run of the action is pending on the view at a time.
 */
package pdfreader;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

/**
 * Schedule one update
 */
public class PostOnceRunner {
    public final View view;
    public final Runnable action;
    public boolean scheduled;

    public PostOnceRunner(View view, Runnable action) {
        this.view = view;
        this.action = action;
        scheduled = false;
    }

    @SuppressLint("NewApi")
    public void schedule() {
        if (!scheduled) {
            scheduled = true;
            // postOnAnimation runs on the next animation frame but exists only from API 16; older
            // versions fall back to post.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.postOnAnimation(new Runnable() {
                    public void run() {
                        // The flag is cleared before the action runs, so the action can schedule
                        // itself again.
                        scheduled = false;
                        action.run();
                    }
                });
            } else {
                view.post(new Runnable() {
                    public void run() {
                        scheduled = false;
                        action.run();
                    }
                });
            }
        }
    }
}
