package com.renlelio.mkey.sof.asymmetric.impl;

import android.content.Context;

import com.renlelio.mkey.sof.asymmetric.AsymmetricWithoutPin;

/** Empty key handle MKeyServiceImpl hands out; works through the provider's asymmetric service. */
public class EmptyAsymmetricWithoutPin extends AsymmetricEncryptorE implements AsymmetricWithoutPin {
	public EmptyAsymmetricWithoutPin configure(Context context) {
		init(context);
		return this;
	}
}
