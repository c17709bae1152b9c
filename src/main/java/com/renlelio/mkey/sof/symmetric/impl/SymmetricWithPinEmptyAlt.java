package com.renlelio.mkey.sof.symmetric.impl;

import android.content.Context;

import com.renlelio.mkey.sof.symmetric.SymmetricWithPin;

/** Symmetric handle MKeyServiceImpl hands out for a prepared container. */
public class SymmetricWithPinEmptyAlt implements SymmetricWithPin {
	public Context context;

	public SymmetricWithPinEmptyAlt configure(Context context) {
		this.context = context;
		return this;
	}
}
