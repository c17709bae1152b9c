// Stand-in for the OX one-click login SDK's activity starter (a new task when started from a non-activity context).
package org.ox.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityLauncher {
    public void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
