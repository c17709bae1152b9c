package app.permission;

import java.util.List;

/** Outcome of a PermissionManager request. */
public interface PermissionCallback {
    void onAllGranted();

    void onDenied(List<String> deniedPermission);
}
