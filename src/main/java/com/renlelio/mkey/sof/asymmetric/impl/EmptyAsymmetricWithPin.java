package com.renlelio.mkey.sof.asymmetric.impl;

import android.content.Context;

import com.renlelio.mkey.sof.asymmetric.AsymmetricWithPin;

/** Empty key handle MKeyServiceImpl hands out; works through the provider's asymmetric service. */
public class EmptyAsymmetricWithPin extends AsymmetricEncryptorE implements AsymmetricWithPin {
	public EmptyAsymmetricWithPin configure(Context context) {
		init(context);
		return this;
	}
}
