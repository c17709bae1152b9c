/*
 * Generates an asymmetric key pair on the device off the UI thread, then routes the key handle and
 * public key into one of three service operations. doInBackground picks RSA or SM2, records the
 * algorithm type on the service and calls the key operator, which fills publicKeyBlob.
 * onPostExecute, which AsyncTask runs on the main thread, then dispatches on operateType to
 * certificate apply, CSR generation or certificate update. The matching set...CallBack method must
 * be called before execute, because the callbacks are plain fields read only in onPostExecute.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.os.AsyncTask;

import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.GenEnterpriseCSRCallBack;
import com.renlelio.mkey.sof.interfaces.GenUserCSRCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertCallBack;
import com.renlelio.mkey.sof.utils.Logger;

public class GenKeyTask extends AsyncTask<Void, Void, Integer> {
	public final CertOperLogicServiceImpl outer;
	/**
	 * Output buffer for the public key, 300 bytes long; its companion length starts at that same
	 * capacity of 300.
	 */
	public byte[] publicKeyBlob;
	public Integer publicKeyBlobLen;
	private ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack;
	private ApplyUserCertCallBack applyUserCertCallBack;
	private GenEnterpriseCSRCallBack genEnterpriseCSRCallBack;
	private GenUserCSRCallBack genUserCSRCallBack;
	private String pin;
	private String pinType;
	private String subject;
	private String asyAlg;
	private String operateType;
	private UpdateCertCallBack updateCertCallBack;
	private String parameter;

	public GenKeyTask(CertOperLogicServiceImpl outer, String operateType, String asyAlg, String pin, String pinType, String subject, String parameter) {
		this.outer = outer;
		this.publicKeyBlob = new byte[300];
		this.publicKeyBlobLen = Integer.valueOf(300);
		this.operateType = operateType;
		this.asyAlg = asyAlg;
		this.pin = pin;
		this.pinType = pinType;
		this.subject = subject;
		this.parameter = parameter;
	}

	@Override
	public Integer doInBackground(Void... params) {
		// Stays -1 when asyAlg is neither "RSA" nor "SM2", and that -1 is still passed on to
		// whichever service operation onPostExecute selects.
		int keyHandle = -1;
		if ("RSA".equals(this.asyAlg)) {
			// RSA records algorithm type 1 and passes the service's RSA key size; the SM2 branch
			// records type 2 and uses the overload that takes no key size.
			CertOperLogicServiceImpl.setKeyAlgType(this.outer, 1);
			keyHandle = CertOperLogicServiceImpl.getKeyOperator(this.outer).deviceCall(CertOperLogicServiceImpl.getContainerHandle(this
					.outer), this.pin, CertOperLogicServiceImpl.getRsaKeyBits(this.outer), this.publicKeyBlob, this.publicKeyBlobLen);
		} else if ("SM2".equals(this.asyAlg)) {
			CertOperLogicServiceImpl.setKeyAlgType(this.outer, 2);
			keyHandle = CertOperLogicServiceImpl.getKeyOperator(this.outer).deviceCall(CertOperLogicServiceImpl.getContainerHandle(this
					.outer), this.pin, this.publicKeyBlob, this.publicKeyBlobLen);
			Logger.error("---genKeyPair0-->>", "密钥对：" + keyHandle);
			Logger.error("---genKeyPair1-->>", "密钥对：" + CertOperLogicServiceImpl.getContainerHandle(this.outer));
			Logger.error("---genKeyPair2-->>", "密钥对：******");
			Logger.error("---genKeyPair3-->>", "密钥对：" + this.publicKeyBlob);
			Logger.error("---genKeyPair4-->>", "密钥对：" + this.publicKeyBlobLen);
		}

		return Integer.valueOf(keyHandle);
	}

	@Override
	public void onPostExecute(Integer integer) {
		// An operateType other than the three constants matches no branch, so no service operation
		// runs and no callback is ever invoked.
		if ("APPLY_CERT".equals(this.operateType)) {
			CertOperLogicServiceImpl.applyCertificate(this.outer, integer.intValue(), this.pin, this.pinType, this.publicKeyBlob,
					this.publicKeyBlobLen, this.parameter, this.applyEnterpriseCertCallBack,
					this.applyUserCertCallBack);
		} else if ("GEN_CSR".equals(this.operateType)) {
			// The CSR path supplies an empty string for the extra argument and passes the user
			// callback before the enterprise one, the reverse of the order setGenCSRCallBack takes
			// them in.
			CertOperLogicServiceImpl.generateKeyPair(this.outer, integer.intValue(), this.subject, this.pin, this.pinType, "",
					this.publicKeyBlob, this.publicKeyBlobLen, this.genUserCSRCallBack,
					this.genEnterpriseCSRCallBack);
		} else if ("UPDATE_CERT".equals(this.operateType)) {
			// The update call unboxes the length to a plain int, unlike the apply and CSR calls,
			// which pass the Integer object.
			CertOperLogicServiceImpl.updateCertificate(this.outer, integer.intValue(), this.pin, this.pinType, this.publicKeyBlob,
					this.publicKeyBlobLen.intValue(), this.updateCertCallBack);
		}

	}

	public void setApplyCallBack(ApplyEnterpriseCertCallBack enterpriseArg, ApplyUserCertCallBack userArg) {
		this.applyEnterpriseCertCallBack = enterpriseArg;
		this.applyUserCertCallBack = userArg;
	}

	public void setGenCSRCallBack(GenEnterpriseCSRCallBack enterpriseArg, GenUserCSRCallBack userArg) {
		this.genEnterpriseCSRCallBack = enterpriseArg;
		this.genUserCSRCallBack = userArg;
	}

	public void setUpdateCallBack(UpdateCertCallBack callback) {
		this.updateCertCallBack = callback;
	}
}
