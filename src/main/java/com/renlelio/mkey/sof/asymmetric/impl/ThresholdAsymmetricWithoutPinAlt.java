package com.renlelio.mkey.sof.asymmetric.impl;

import android.content.Context;

import com.renlelio.mkey.sof.asymmetric.AsymmetricWithoutPin;

/** Threshold key handle MKeyServiceImpl hands out; works through the provider's asymmetric service. */
public class ThresholdAsymmetricWithoutPinAlt extends AsymmetricEncryptorI implements AsymmetricWithoutPin {
	public ThresholdAsymmetricWithoutPinAlt configure(Context context) {
		init(context);
		return this;
	}
}
