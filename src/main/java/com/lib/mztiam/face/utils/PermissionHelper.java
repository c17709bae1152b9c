/*
 * Runs an Android runtime permission request for an activity and reports the outcome to one
 * listener. requestPermission first checks every requested permission. If all are granted, it
 * calls onPermissionSuccess at once, when a listener is set. Otherwise it asks for the subset from
 * getDeniedPermissions through ActivityPermissionUtil and routes the answer into
 * onRequestPermissionsResult. That method turns the grant results into a success or fail callback,
 * but only for the request code saved by the latest requestPermission call.
 */
package com.lib.mztiam.face.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lib.mztiam.utils.ActivityPermissionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限帮助类
 */
public class PermissionHelper {

    private Activity mActivity;
    private OnPermissionListener mPermissionListener;
    /**
     * Set on each requestPermission call, and a result carrying any other code is ignored, so a
     * later request makes the answer to an earlier one go unreported.
     */
    private int mRequestCode;

    public PermissionHelper(Activity activity, OnPermissionListener listener) {
        mActivity = activity;
        mPermissionListener = listener;
    }

    /**
     * 判断是否有对应的权限,只要有一个没有就返回 false
     */
    private boolean checkPermissions(String[] permissions) {
        // Before Android 6.0 permissions are granted at install time, so everything counts as
        // held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * Named permission groups; CAMERA also asks for external-storage read access alongside the
     * camera permission.
     */
    public enum Permissions {
        STORAGE(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}),
        CAMERA(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA});

        private String[] permissions;

        Permissions(String[] permissions) {
            this.permissions = permissions;
        }
    }

    private List<String> getDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            // A permission is requested again when it is not granted, or when the system says a
            // rationale should be shown for it.
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                needRequestPermissionList.add(permission);
            }
        }
        return needRequestPermissionList;
    }

    /**
     * True only if every entry is PERMISSION_GRANTED, and an empty array also counts as granted;
     * for example {} gives true while {PERMISSION_GRANTED, PERMISSION_DENIED} gives false.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * check app has android M permission
     */
    public void requestPermission(final String[] permissions, int requestCode) {
        mRequestCode = requestCode;
        if (checkPermissions(permissions)) {
            if (mPermissionListener != null)
                mPermissionListener.onPermissionSuccess(requestCode);
        } else {
            // Only the permissions that still need a request are passed on; the callback lambda
            // hands the outcome back to onRequestPermissionsResult.
            List<String> needRequestPermissionList = getDeniedPermissions(permissions);
            new ActivityPermissionUtil(mActivity)
                    .startForPermission(requestCode,
                            needRequestPermissionList.toArray(
                                    new String[needRequestPermissionList.size()]),
                            (requestCode1, permissions1, grantResults) ->
                                    onRequestPermissionsResult(requestCode1, permissions1, grantResults));
        }
    }

    public void onRequestPermissionsResult(int requestCode,
                                            @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Nothing is reported when no listener is set or when the code does not match the saved
        // mRequestCode.
        if (mPermissionListener != null) {
            if (requestCode == mRequestCode) {
                if (verifyPermissions(grantResults)) {
                    mPermissionListener.onPermissionSuccess(requestCode);
                } else {
                    mPermissionListener.onPermissionFail(requestCode);
                }
            }
        }
    }

    /**
     * Android 运行时权限回调接口
     */
    public interface OnPermissionListener {
        /**
         * 权限授权成功
         */
        void onPermissionSuccess(int requestCode);

        /**
         * 权限授权失败
         */
        void onPermissionFail(int requestCode);
    }

}
