/*
 * Shows a text as a long-duration toast in a single static call.
 */
package com.norroro.sdk.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
