package com.renlelio.mkey.sof.asymmetric.impl;

import android.content.Context;

import com.renlelio.mkey.sof.asymmetric.AsymmetricWithPin;

/** Threshold key handle MKeyServiceImpl hands out; works through the provider's asymmetric service. */
public class ThresholdAsymmetricWithPin extends AsymmetricEncryptorI implements AsymmetricWithPin {
	public ThresholdAsymmetricWithPin configure(Context context) {
		init(context);
		return this;
	}
}
