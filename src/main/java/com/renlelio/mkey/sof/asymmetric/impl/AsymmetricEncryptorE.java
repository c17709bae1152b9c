/*
 * Puts the Asymmetric interface on top of the provider's cached AsymmetricLogicService. init
 * fetches the service and keeps the context, and pubKeyEncrypt passes appID and userID straight to
 * getKeyValue. Calling pubKeyEncrypt before init throws NullPointerException, because service is
 * still null.
 */
package com.renlelio.mkey.sof.asymmetric.impl;

import android.content.Context;

import com.renlelio.mkey.sof.asymmetric.Asymmetric;
import com.renlelio.mkey.sof.business.logic.service.AsymmetricLogicService;
import com.renlelio.mkey.sof.business.provider.impl.ServiceProviderImpl;

public class AsymmetricEncryptorE implements Asymmetric {

	public Context context;

	public AsymmetricLogicService service;

	public AsymmetricEncryptorE init(Context context) {
		
		service = ServiceProviderImpl.getInstance().getAsymmetricService();
		this.context = context;
		return this;
	}

	@Override
	public void finalize() {
		
	}

	@Override
	public String pubKeyEncrypt(String appID, String userID) {
		
		return service.getKeyValue(appID, userID);
	}
}
