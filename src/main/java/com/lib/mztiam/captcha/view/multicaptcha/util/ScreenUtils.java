/*
 * dp2px adds 0.5 before truncating to round: 10dp at density 2.75 gives 27.5 + 0.5, which is 28.
 */
package com.lib.mztiam.captcha.view.multicaptcha.util;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
