/*
 * Application subclass that passes the base context to Crackrestrictions.unseal right after it is
 * attached, before onCreate runs.
 */
package com.renlelio.mkey.sof.application;

import android.app.Application;
import android.content.Context;

import com.renlelio.mkey.sof.utils.Crackrestrictions;

public class MkeyApplication extends Application {

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		Crackrestrictions.unseal(base);
	}
}
