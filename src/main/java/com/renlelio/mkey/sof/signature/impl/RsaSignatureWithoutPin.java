package com.renlelio.mkey.sof.signature.impl;

import android.content.Context;

import com.renlelio.mkey.sof.signature.SignatureWithoutPin;

/** Rsa signature handle MKeyServiceImpl hands out for a prepared container. */
public class RsaSignatureWithoutPin implements SignatureWithoutPin {
	public Context context;

	public RsaSignatureWithoutPin configure(Context context) {
		this.context = context;
		return this;
	}
}
