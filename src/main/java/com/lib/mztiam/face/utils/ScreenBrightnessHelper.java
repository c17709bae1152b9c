/*
 * Brightens one activity's window to a fixed level while bound, and on unbind puts back the system
 * brightness read at bind time; bind must come before unbind.
 */
package com.lib.mztiam.face.utils;

import android.app.Activity;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

public class ScreenBrightnessHelper {

    private static final int DEFAULT_BRIGHTNESS = 200;

    private Activity mActivity;
    private int mScreenBrightness;

    private int getScreenBrightness() {
        // Falls back to 125 when the system setting is not found, and to 0 when no activity is
        // bound.
        return mActivity != null ? Settings.System.getInt(mActivity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 125) : 0;
    }

    private void setScreenBrightness(int brightness) {
        if (mActivity != null) {
            Window window = mActivity.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Window brightness is a 0 to 1 fraction, so the 0 to 255 value is scaled; for
            // example, 200 becomes about 0.78.
            layoutParams.screenBrightness = brightness / 255f;
            window.setAttributes(layoutParams);
        }
    }

    public void bind(Activity activity) {
        mActivity = activity;
        mScreenBrightness = getScreenBrightness();
        setScreenBrightness(DEFAULT_BRIGHTNESS);
    }

    public void unbind() {
        setScreenBrightness(mScreenBrightness);
        mActivity = null;
    }
}
