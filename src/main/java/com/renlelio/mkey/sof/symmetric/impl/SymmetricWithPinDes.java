package com.renlelio.mkey.sof.symmetric.impl;

import android.content.Context;

import com.renlelio.mkey.sof.symmetric.SymmetricWithPin;

/** Symmetric handle MKeyServiceImpl hands out for a prepared container. */
public class SymmetricWithPinDes implements SymmetricWithPin {
	public Context context;

	public SymmetricWithPinDes configure(Context context) {
		this.context = context;
		return this;
	}
}
