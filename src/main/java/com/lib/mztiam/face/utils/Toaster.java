/*
 * Shows short toast messages from any thread by posting to the main looper and reusing one Toast,
 * so a new message replaces the text of the one shown; init must run before show.
 */
package com.lib.mztiam.face.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class Toaster {
    private static Toast mToast;
    private static Handler mMainHandler;

    public static void init(Context context) {
        mMainHandler = new Handler(context.getMainLooper());
        mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    public static void show(final String msg) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mToast.setText(msg);
                mToast.show();
            }
        });
    }
}
