/*
 * Dispatches, on the handler's thread, the results posted by the certificate tasks to the caller's
 * ApplyCertCallBack held by a CertMoreSDKInstance, using each message's what value and its Bundle
 * of code and info. Value 0 reports a user check result. Value 1 stores the callback and, on code
 * "0000", prepares per-user key state. Value 2 reports the final apply result. The what values
 * match those set by CheckUserTask (0) and CertMoreApplyCertTask (1).
 */
package com.renlatix.fjcacertsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.renlatix.itf.ApplyCertCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApplyCertMessageHandler implements UIHandler.IHandler {
	public final CertMoreSDKInstance certSdk;
	
	public ApplyCertMessageHandler(CertMoreSDKInstance certSdk) {
		this.certSdk = certSdk;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			// 校验用户结果
			case 0 :
				ApplyCertCallBack cb = (ApplyCertCallBack) msg.obj;
				Bundle backBundle = msg.getData();
				cb.sendMessageCallBack(backBundle.getString("code"), backBundle.getString("info"));
				break;
			// 申请证书初始化密钥
			case 1 :
				// The callback is stored first so that both the failure branch below and case 2
				// can later reach it through getApplyCallBack.
				CertMoreSDKInstance.setApplyCallBack(certSdk, (ApplyCertCallBack) msg.obj);
				Bundle bundle = msg.getData();
				String code = bundle.getString("code");
				if (!"0000".equals(code)) {
					CertMoreSDKInstance.getApplyCallBack(certSdk).applyCertCallBack(bundle.getString("code"), bundle.getString("info"));
				} else {
					String certApplyNum = "";
					try {
						JSONObject userObject = new JSONObject(CertMoreSDKInstance.getUserInfo(certSdk));
						// The idCard from the stored user info JSON feeds BjcyUtils.init; if
						// parsing fails it stays empty and init still runs with it.
						certApplyNum = userObject.getString("idCard");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					CertMoreSDKInstance.setContext(certSdk, (Context) msg.obj);
					CertMoreSDKInstance.setCertApplyNo(certSdk, bundle.getString("info"));
					CertMoreSDKInstance.resetOperType(certSdk);
					CertMoreSDKInstance.setMKey(certSdk, BjcyUtils.init(CertMoreSDKInstance.getContext(certSdk), certApplyNum, true));
					// A null key from init is reported as 0001 on the stored callback; otherwise
					// nothing is reported from this case.
					if (CertMoreSDKInstance.getMKey(certSdk) == null) {
						CertMoreSDKInstance.getApplyCallBack(certSdk).applyCertCallBack("0001", "初始化失败");
					}

				}
				break;
			case 2 :
				backBundle = msg.getData();
				// Code 0004 removes the stored key before the result is passed on.
				if ("0004".equals(backBundle.getString("code"))) {
					CertMoreSDKInstance.getMKey(certSdk).setContext(CertMoreSDKInstance.getContext(certSdk)).deleteKey();
				}
				CertMoreSDKInstance.getApplyCallBack(certSdk).applyCertCallBack(backBundle.getString("code"), backBundle.getString("info"));
				break;
			default:
				break;
		}
	}
}
