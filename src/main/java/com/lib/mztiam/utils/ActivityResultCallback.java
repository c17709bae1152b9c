/*
 * Receives an activity's result from the fragment in ActivityResultUtil.
 */
package com.lib.mztiam.utils;

import android.content.Intent;

public interface ActivityResultCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
