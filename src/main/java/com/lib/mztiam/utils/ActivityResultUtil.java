/*
 * Starts activities for a result from any Activity and routes the result to a callback instead of
 * the activity's own onActivityResult. The call goes through a tag-located headless fragment,
 * which holds the callbacks keyed by request code.
 */
package com.lib.mztiam.utils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;

/**
 * Starts an activity for a result from any Activity and hands the result to a callback, through
 * a headless fragment added to the activity.
 */
public class ActivityResultUtil {
    private static final String TAG = "ActivityResultUtil";
    private final Activity activity;

    public ActivityResultUtil(Activity activity) {
        this.activity = activity;
    }

    public void startForResult(int requestCode, Class<?> clazz, ActivityResultCallback callback) {
        // Builds an explicit Intent for the class, then uses the Intent overload.
        startForResult(requestCode, new Intent(activity, clazz), callback);
    }

    @SuppressWarnings("deprecation")
    public void startForResult(int requestCode, Intent intent, ActivityResultCallback callback) {
        FragmentManager fm = activity.getFragmentManager();
        // Finds the fragment from an earlier call, so later requests share one fragment.
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            // Runs the add at once, because startActivityForResult needs an attached fragment.
            fm.executePendingTransactions();
        }
        // A request code already in use replaces the waiting callback.
        fragment.callbacks.put(requestCode, callback);
        fragment.startActivityForResult(intent, requestCode);
    }

    @SuppressWarnings("deprecation")
    public static class ResultFragment extends Fragment {
        final android.util.SparseArray<ActivityResultCallback> callbacks = new android.util.SparseArray<>();

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            ActivityResultCallback callback = callbacks.get(requestCode);
            // The entry is removed first, so each callback runs once. Results with unknown codes
            // are ignored.
            callbacks.remove(requestCode);
            if (callback != null) callback.onActivityResult(requestCode, resultCode, data);
        }
    }
}
