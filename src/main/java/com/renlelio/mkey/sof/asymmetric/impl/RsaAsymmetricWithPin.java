package com.renlelio.mkey.sof.asymmetric.impl;

import android.content.Context;

import com.renlelio.mkey.sof.asymmetric.AsymmetricWithPin;

/** Rsa key handle MKeyServiceImpl hands out; works through the provider's asymmetric service. */
public class RsaAsymmetricWithPin extends AsymmetricEncryptorA implements AsymmetricWithPin {
	public RsaAsymmetricWithPin configure(Context context) {
		init(context);
		return this;
	}
}
