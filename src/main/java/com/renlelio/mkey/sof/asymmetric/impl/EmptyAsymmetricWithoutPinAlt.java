package com.renlelio.mkey.sof.asymmetric.impl;

import android.content.Context;

import com.renlelio.mkey.sof.asymmetric.AsymmetricWithoutPin;

/** Empty key handle MKeyServiceImpl hands out; works through the provider's asymmetric service. */
public class EmptyAsymmetricWithoutPinAlt extends AsymmetricEncryptorE implements AsymmetricWithoutPin {
	public EmptyAsymmetricWithoutPinAlt configure(Context context) {
		init(context);
		return this;
	}
}
