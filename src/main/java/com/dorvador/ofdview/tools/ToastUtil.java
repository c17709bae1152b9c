/*
 * Shows a message briefly through a Toast built from the given context.
 */
package com.dorvador.ofdview.tools;

import android.content.Context;
import android.widget.Toast;

/** Short toast. */
public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
