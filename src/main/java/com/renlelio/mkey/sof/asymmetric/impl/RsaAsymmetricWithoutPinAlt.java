package com.renlelio.mkey.sof.asymmetric.impl;

import android.content.Context;

import com.renlelio.mkey.sof.asymmetric.AsymmetricWithoutPin;

/** Rsa key handle MKeyServiceImpl hands out; works through the provider's asymmetric service. */
public class RsaAsymmetricWithoutPinAlt extends AsymmetricEncryptorA implements AsymmetricWithoutPin {
	public RsaAsymmetricWithoutPinAlt configure(Context context) {
		init(context);
		return this;
	}
}
