// Stand-in for the ICBC JFT pay SDK's toast helper.
package com.icbc.ndf.jft.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
