package com.renlelio.mkey.sof.symmetric.impl;

import android.content.Context;

import com.renlelio.mkey.sof.symmetric.SymmetricWithoutPin;

/** Symmetric handle MKeyServiceImpl hands out for a prepared container. */
public class SymmetricWithoutPinEmptyAlt implements SymmetricWithoutPin {
	public Context context;

	public SymmetricWithoutPinEmptyAlt configure(Context context) {
		this.context = context;
		return this;
	}
}
