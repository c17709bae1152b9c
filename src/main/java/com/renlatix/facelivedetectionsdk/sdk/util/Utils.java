/*
 * Stateless static helpers for the liveness screens; nothing is kept between calls.
 */
package com.renlatix.facelivedetectionsdk.sdk.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/** Helpers of the liveness screens (resources are looked up by name in the host app). */
public class Utils {
    public static int getDrawableId(Context context, String name, String type) {
        // Returns 0 when the host app has no resource with that name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static boolean isEmpty(String s) {
        // Text made only of whitespace, such as "  ", also counts as empty.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isConn(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If there is no connectivity service or no active network, the result is not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Finishes the activity with resultCode and the extras "code" and "info". */
    public static void backActivity(Activity activity, int resultCode, String code, String msg) {
        Intent intent = new Intent();
        intent.putExtra("code", code);
        intent.putExtra("info", msg);
        // Callers read the outcome from the code and info extras of the result intent, alongside
        // resultCode.
        activity.setResult(resultCode, intent);
        activity.finish();
    }

    public static String toDoubleDigits(int value) {
        // Pads to two digits: 7 gives "07" and 12 stays "12". Wider values are not cut, so 123
        // gives "123".
        return String.format("%02d", value);
    }

    public static void dismissProgressDialog(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void promptMes(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
