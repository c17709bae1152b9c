package com.renlelio.mkey.sof.symmetric.impl;

import android.content.Context;

import com.renlelio.mkey.sof.symmetric.SymmetricWithoutPin;

/** Symmetric handle MKeyServiceImpl hands out for a prepared container. */
public class SymmetricWithoutPinEmptyB implements SymmetricWithoutPin {
	public Context context;

	public SymmetricWithoutPinEmptyB configure(Context context) {
		this.context = context;
		return this;
	}
}
