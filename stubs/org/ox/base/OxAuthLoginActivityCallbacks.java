// Stand-in for the one-click login SDK's auth-page callbacks (org.ox, not on Maven).
package org.ox.base;

import android.app.Activity;
import android.view.View;

public abstract class OxAuthLoginActivityCallbacks {
    public void onLayoutCompleted(Activity activity, View view) {}

    public void onLayoutError(String msg, Exception e) {}
}
