/*
 * Requests runtime permissions from any Activity without overriding its callback. A headless
 * fragment, found or added under a fixed tag, makes the request. The answer comes back to that
 * fragment, which looks up the caller's callback by request code.
 */
package com.lib.mztiam.utils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

/**
 * Requests permissions from any Activity and hands the answer to a callback, through a headless
 * fragment added to the activity.
 */
public class ActivityPermissionUtil {
    private static final String TAG = "ActivityPermissionUtil";
    private final Activity activity;

    public interface PermissionCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    public ActivityPermissionUtil(Activity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    public void startForPermission(int requestCode, String[] permissions, PermissionCallback callback) {
        FragmentManager fm = activity.getFragmentManager();
        // Reuses the fragment that an earlier call added, so each activity has one fragment.
        PermissionFragment fragment = (PermissionFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            // Runs the add at once so the fragment is attached before requestPermissions is called
            // on it.
            fm.executePendingTransactions();
        }
        // A second request with the same code replaces the earlier callback before its answer
        // arrives.
        fragment.callbacks.put(requestCode, callback);
        fragment.requestPermissions(permissions, requestCode);
    }

    @SuppressWarnings("deprecation")
    public static class PermissionFragment extends Fragment {
        final android.util.SparseArray<PermissionCallback> callbacks = new android.util.SparseArray<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PermissionCallback callback = callbacks.get(requestCode);
            // The entry is removed before the call, so each callback runs once. An answer with no
            // stored callback is dropped.
            callbacks.remove(requestCode);
            if (callback != null) callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
