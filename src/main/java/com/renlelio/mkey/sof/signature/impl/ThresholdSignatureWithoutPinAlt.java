package com.renlelio.mkey.sof.signature.impl;

import android.content.Context;

import com.renlelio.mkey.sof.signature.SignatureWithoutPin;

/** Threshold signature handle MKeyServiceImpl hands out for a prepared container. */
public class ThresholdSignatureWithoutPinAlt implements SignatureWithoutPin {
	public Context context;

	public ThresholdSignatureWithoutPinAlt configure(Context context) {
		this.context = context;
		return this;
	}
}
