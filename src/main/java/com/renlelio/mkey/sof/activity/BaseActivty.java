package com.renlelio.mkey.sof.activity;

import android.app.Activity;

/** Base of the SDK's full-screen PIN activities. */
public class BaseActivty extends Activity {
}
