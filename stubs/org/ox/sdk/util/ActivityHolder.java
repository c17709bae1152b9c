// Stand-in for the OX one-click login SDK's foreground-activity tracker: it tracks nothing, so there is no current activity.
package org.ox.sdk.util;

import android.app.Activity;

public class ActivityHolder {
    public static Activity getCurrentActivity() {
        return null;
    }
}
