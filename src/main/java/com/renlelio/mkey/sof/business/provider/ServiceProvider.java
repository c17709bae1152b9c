/*
 * Lists the accessors through which callers obtain each business service, so callers depend on
 * these interfaces rather than on implementations. ServiceProviderImpl implements it and caches
 * one instance per accessor.
 */
package com.renlelio.mkey.sof.business.provider;

import com.renlelio.mkey.sof.business.api.CertOperations;
import com.renlelio.mkey.sof.business.api.LocalStorage;
import com.renlelio.mkey.sof.business.api.NetworkOperations;
import com.renlelio.mkey.sof.business.api.PinOperations;
import com.renlelio.mkey.sof.business.api.Pkcs7Operations;
import com.renlelio.mkey.sof.business.api.SecureDeviceOperations;
import com.renlelio.mkey.sof.business.api.UserLogOperations;
import com.renlelio.mkey.sof.business.logic.service.AsymmetricLogicService;
import com.renlelio.mkey.sof.business.logic.service.CertLogicService;
import com.renlelio.mkey.sof.business.logic.service.CryptoServiceFactory;
import com.renlelio.mkey.sof.business.logic.service.DigitalEnvelopeLogicService;
import com.renlelio.mkey.sof.business.logic.service.PinLogicService;
import com.renlelio.mkey.sof.business.logic.service.SessionKeyLogicService;
import com.renlelio.mkey.sof.business.logic.service.SignLogicService;
import com.renlelio.mkey.sof.utils.LocalDataStore;

public interface ServiceProvider {

	AsymmetricLogicService getAsymmetricService();

	/**
	 * The accessor names do not match the types they return. getDeviceLogicService gives a
	 * CryptoServiceFactory, getHashService a DigitalEnvelopeLogicService, getUserLogicService a
	 * SignLogicService, getNetLogicService a PinLogicService and getSymmetricService a
	 * SessionKeyLogicService, so go by the return type when picking one.
	 */
	CryptoServiceFactory getDeviceLogicService();

	DigitalEnvelopeLogicService getHashService();

	SignLogicService getUserLogicService();

	PinLogicService getNetLogicService();

	SessionKeyLogicService getSymmetricService();

	CertLogicService getCertLogicService();

	/**
	 * Returns the LocalDataStore helper class itself, not an interface.
	 */
	LocalDataStore getKeyStoreHelper();

	LocalStorage getLocalStorage();

	UserLogOperations getUserLogOperations();

	NetworkOperations getNetworkOperations();

	SecureDeviceOperations getSecureDeviceOperations();

	Pkcs7Operations getPkcs7Operations();

	CertOperations getCertOperations();

	PinOperations getPinOperations();
}
