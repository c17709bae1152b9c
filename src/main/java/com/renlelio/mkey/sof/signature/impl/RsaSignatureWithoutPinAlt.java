package com.renlelio.mkey.sof.signature.impl;

import android.content.Context;

import com.renlelio.mkey.sof.signature.SignatureWithoutPin;

/** Rsa signature handle MKeyServiceImpl hands out for a prepared container. */
public class RsaSignatureWithoutPinAlt implements SignatureWithoutPin {
	public Context context;

	public RsaSignatureWithoutPinAlt configure(Context context) {
		this.context = context;
		return this;
	}
}
