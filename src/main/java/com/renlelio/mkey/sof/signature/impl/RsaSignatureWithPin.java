package com.renlelio.mkey.sof.signature.impl;

import android.content.Context;

import com.renlelio.mkey.sof.signature.SignatureWithPin;

/** Rsa signature handle MKeyServiceImpl hands out for a prepared container. */
public class RsaSignatureWithPin implements SignatureWithPin {
	public Context context;

	public RsaSignatureWithPin configure(Context context) {
		this.context = context;
		return this;
	}
}
