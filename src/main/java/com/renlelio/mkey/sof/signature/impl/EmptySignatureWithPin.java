package com.renlelio.mkey.sof.signature.impl;

import android.content.Context;

import com.renlelio.mkey.sof.signature.SignatureWithPin;

/** Empty signature handle MKeyServiceImpl hands out for a prepared container. */
public class EmptySignatureWithPin implements SignatureWithPin {
	public Context context;

	public EmptySignatureWithPin configure(Context context) {
		this.context = context;
		return this;
	}
}
