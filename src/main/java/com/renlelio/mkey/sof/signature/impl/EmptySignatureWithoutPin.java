package com.renlelio.mkey.sof.signature.impl;

import android.content.Context;

import com.renlelio.mkey.sof.signature.SignatureWithoutPin;

/** Empty signature handle MKeyServiceImpl hands out for a prepared container. */
public class EmptySignatureWithoutPin implements SignatureWithoutPin {
	public Context context;

	public EmptySignatureWithoutPin configure(Context context) {
		this.context = context;
		return this;
	}
}
