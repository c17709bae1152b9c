package com.renlelio.mkey.sof.activity.commonactivity;

import android.app.Activity;

import java.util.Stack;

/** Stack of the SDK's open screens, so a flow can close the one it opened. */
public class ActivtyManager {
    private static ActivtyManager instance;
    private final Stack<Activity> activities = new Stack<>();

    public static synchronized ActivtyManager getInstance() {
        if (instance == null) {
            instance = new ActivtyManager();
        }
        return instance;
    }

    public void pushOneActivity(Activity activity) {
        activities.add(activity);
    }

    /** Finishes the activity and forgets it. */
    public void popOneActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
