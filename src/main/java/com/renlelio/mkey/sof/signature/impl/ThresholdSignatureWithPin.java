package com.renlelio.mkey.sof.signature.impl;

import android.content.Context;

import com.renlelio.mkey.sof.signature.SignatureWithPin;

/** Threshold signature handle MKeyServiceImpl hands out for a prepared container. */
public class ThresholdSignatureWithPin implements SignatureWithPin {
	public Context context;

	public ThresholdSignatureWithPin configure(Context context) {
		this.context = context;
		return this;
	}
}
