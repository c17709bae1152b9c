/*
 * Runs runtime permission requests through a transparent PermissionActivity, which reads all
 * request state from the shared instance returned by getInstance. On create, the activity calls
 * the activity callback, may stop to show a rationale, and otherwise requests the permission list
 * with request code 1. The result path sorts each permission into granted, denied and never-ask
 * lists, fires ActionCallback and ResultCallback, and then clears all listeners.
 */
package com.selrotra.bspaymentplaformsdk.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class BsPermissionUtils {

    /**
     * Built once when the class loads, so SettingsHelper.getContext() must already supply a
     * context the first time this class is used.
     */
    private static final List<String> manifestPermissions = getManifestPermissions();

    private static BsPermissionUtils instance;


    public static BsPermissionUtils getInstance() {
        return instance;
    }

    private List<String> requestedPermissions;
    private List<String> grantedPermissions;
    private List<String> deniedPermissions;
    private List<String> neverAskPermissions;
    private Set<String> allPermissionSet;

    public static List<String> getManifestPermissions() {
        return getRequestedPermissions(SettingsHelper.getContext().getPackageName());
    }


    /**
     * Returns the permissions the package requests, as a fixed-size list backed by the package
     * info array. An unknown package name prints the stack trace and yields an empty list.
     */
    public static List<String> getRequestedPermissions(String packageName) {
        PackageManager packageManager = SettingsHelper.getContext().getPackageManager();
        /**4096 是  PackageManager.GET_PERMISSIONS**/
        try {
            PackageInfo pkgInfo = packageManager.getPackageInfo(packageName, 4096);
            return Arrays.asList(pkgInfo.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

    public interface RationaleListener {
        void showRationale(RationaleToken token);

        interface RationaleToken {

        }
    }

    private ResultCallback resultCallback;
    private ActivityCallback activityCallback;

    private RationaleListener rationaleListener;

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static class PermissionActivity extends Activity {

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {

            // 窗口不接收触摸事件，并监听窗口外的触摸
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
            // super.onCreate is still called before finishing, because Android requires every
            // Activity's onCreate to call through to the superclass.
            if (getInstance() == null) {

                super.onCreate(savedInstanceState);
                Log.e("BsPermissionUtils", "request permissions failed");
                finish();
                return;
            }

            if (getInstance().activityCallback != null) {
                getInstance().activityCallback.onActivity(this);
            }
            super.onCreate(savedInstanceState);
            // When a rationale is shown, the activity closes without requesting. The listener has
            // been cleared by then, so a later launch goes straight to the request.
            if (getInstance().handleRationale(this)) {
                finish();
                return;
            }
            if (getInstance().requestedPermissions != null) {
                int size = getInstance().requestedPermissions.size();

                // An empty list finishes at once, so onRequestPermissionsResult never runs and no
                // callback fires for it.
                if (size <= 0) {
                    finish();
                    return;
                }

                requestPermissions(getInstance().requestedPermissions.toArray(new String[size]), 1);
            }

        }

        @Override
        public void onRequestPermissionsResult(int requestCode,
                                               @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {

            // Ignores the arrays that Android passes in and re-checks each permission itself
            // through classifyPermissions.
            getInstance().handleRequestResult(this);
            finish();

        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // The window is not touchable but watches outside touches, so a touch outside it
            // reaches here, finishes the activity and is consumed.
            finish();
            return true;
        }
    }


    public interface ResultCallback {
        void onAllGranted(List<String> permissionNameList);

        void onSomeDenied(List<String> permissionNameListNeverAsk, List<String> permissionNameListDenied);
    }

    public interface ActionCallback {
        void onGranted();

        void onDenied();
    }

    public interface ActivityCallback{
        void onActivity(Activity activity);
    }


    private ActionCallback requestCallback;


    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean handleRationale(Activity activity) {
        if (rationaleListener != null) {
            boolean shouldShowRational = false;
            // Stops at the first permission that needs a rationale. The lists are filled before
            // showRationale is called.
            for (String permission : requestedPermissions) {

                if (activity.shouldShowRequestPermissionRationale(permission)) {
                    shouldShowRational = true;
                    classifyPermissions(activity);
                    rationaleListener.showRationale(new RationaleListener.RationaleToken() {
                    });
                    break;
                }
            }
            // Cleared whether or not a rationale was shown, so each listener is consulted at most
            // once.
            rationaleListener = null;
            return shouldShowRational;
        } else {
            return false;
        }
    }


    private static boolean isPermissionGranted(String permission) {
        // Below Android 6.0, permissions are granted at install time, so every permission counts
        // as granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ContextCompat.checkSelfPermission(SettingsHelper.getContext(), permission)
                        == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only appends and never clears, so each list keeps entries from earlier calls. A permission
     * goes into never-ask only when it is denied and the activity also reports that no rationale
     * is needed for it.
     */
    private void classifyPermissions(Activity activity) {
        for (String permission : requestedPermissions) {
            if (isPermissionGranted(permission)) {
                grantedPermissions.add(permission);
            } else {
                deniedPermissions.add(permission);
                if (!activity.shouldShowRequestPermissionRationale(permission)) {
                    neverAskPermissions.add(permission);
                }
            }
        }

    }

    private void dispatchCallbacks() {
        if (requestCallback != null) {
            // Example: with allPermissionSet {CAMERA, RECORD_AUDIO} and both granted, 2 equals 2
            // and onGranted fires. With RECORD_AUDIO denied, granted holds 1, denied is not empty,
            // and onDenied fires. If the counts differ and nothing is denied, neither callback
            // fires.
            if (requestedPermissions.size() == 0 ||
                    allPermissionSet.size() == grantedPermissions.size()) {
                requestCallback.onGranted();
            } else if (!deniedPermissions.isEmpty()) {
                requestCallback.onDenied();
            }
            // Nulling each callback after dispatch makes it fire at most once per request. The
            // rationale and activity listeners are dropped below for the same reason.
            requestCallback = null;
        }
        if (resultCallback != null) {
            if (requestedPermissions.size() == 0 ||
                    allPermissionSet.size() == grantedPermissions.size()) {
                resultCallback.onAllGranted(grantedPermissions);
            } else if (!deniedPermissions.isEmpty()) {
                resultCallback.onSomeDenied(neverAskPermissions, deniedPermissions);
            }
            resultCallback = null;
        }
        rationaleListener = null;
        activityCallback = null;
    }

    private void handleRequestResult(Activity activity) {
        classifyPermissions(activity);
        dispatchCallbacks();

    }

}
