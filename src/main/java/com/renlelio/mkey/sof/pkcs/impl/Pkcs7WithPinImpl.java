package com.renlelio.mkey.sof.pkcs.impl;

import android.content.Context;

import com.renlelio.mkey.sof.pkcs.PKCS7WithPin;

/** PKCS#7 handle MKeyServiceImpl hands out for a prepared container. */
public class Pkcs7WithPinImpl implements PKCS7WithPin {
	public Context context;

	public Pkcs7WithPinImpl configure(Context context) {
		this.context = context;
		return this;
	}
}
