/*
 * getInstance builds a new manager on each call. request keeps only the permissions the activity
 * lacks and calls onAllGranted at once when none are missing. Otherwise it adds a RequestFragment
 * carrying the callback and the missing names. The fragment asks in onStart, reports either
 * onAllGranted or the denied names, then removes itself.
 */
package app.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions from an activity. Granted ones are answered at once; the rest go
 * to the system dialog through a headless fragment that reports its result.
 */
public class PermissionManager {
    private static final int REQUEST_CODE = 0x5e1;
    private final Activity activity;

    private PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static PermissionManager getInstance(Activity activity) {
        return new PermissionManager(activity);
    }

    public void request(PermissionProvider provider, final PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String p : provider.permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        // An empty provider also ends here, so the callback runs synchronously.
        if (missing.isEmpty()) {
            callback.onAllGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.permissions = missing.toArray(new String[0]);
        // commitAllowingStateLoss avoids an exception when the activity has already saved its
        // state.
        activity.getFragmentManager().beginTransaction().add(fragment, "permission").commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        PermissionCallback callback;
        String[] permissions;

        @Override
        public void onStart() {
            super.onStart();
            // The names are cleared after the result, so a later onStart does not ask again.
            if (permissions != null) requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) denied.add(names[i]);
            }
            // An empty result, as for a cancelled request, counts every asked permission as
            // denied.
            if (names.length == 0 && permissions != null) {
                for (String p : permissions) denied.add(p);
            }
            permissions = null;
            if (callback != null) {
                if (denied.isEmpty()) callback.onAllGranted();
                else callback.onDenied(denied);
            }
            // The fragment is removed once the callback has run.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
