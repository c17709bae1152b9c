package com.renlelio.mkey.sof.signature.impl;

import android.content.Context;

import com.renlelio.mkey.sof.signature.SignatureWithoutPin;

/** Threshold signature handle MKeyServiceImpl hands out for a prepared container. */
public class ThresholdSignatureWithoutPin implements SignatureWithoutPin {
	public Context context;

	public ThresholdSignatureWithoutPin configure(Context context) {
		this.context = context;
		return this;
	}
}
