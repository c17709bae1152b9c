package com.renlelio.mkey.sof.pkcs.impl;

import android.content.Context;

import com.renlelio.mkey.sof.pkcs.PKCS7WithoutPin;

/** PKCS#7 handle MKeyServiceImpl hands out for a prepared container. */
public class Pkcs7WithoutPinImplAlt implements PKCS7WithoutPin {
	public Context context;

	public Pkcs7WithoutPinImplAlt configure(Context context) {
		this.context = context;
		return this;
	}
}
