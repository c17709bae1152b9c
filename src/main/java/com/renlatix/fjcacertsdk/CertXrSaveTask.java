/*
 * Confirms a newly issued certificate to the server and then caches its details on the device. It
 * posts the stored application number, serial and validity times to applyCertXr. On code "0000" it
 * encrypts the certificate fields and commits them to the single "certMessage" preferences file.
 * After that it clears the saved password and fingerprint login and deletes this user's first sign
 * image. The result goes to CertSDKInstance's handler as what=2, which CertMessageHandler reports
 * through the stored callback. A "0004" result also makes the handler delete the key.
 */
package com.renlatix.fjcacertsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

import com.renlatix.utils.AppConfig;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 证书信息存储线程
 */
public final class CertXrSaveTask implements Runnable {

    public final CertSDKInstance instance;
    public final String certSn;
    public final String beginTime;
    public final String endTime;
    public final String certNo;
    public final String certMobile;
    public final String certName;
    public final String userId;
    public final String certBfz;

    public CertXrSaveTask(CertSDKInstance instance, String certSn, String beginTime, String endTime, String certNo, String certMobile, String certName, String userId, String certBfz) {
        this.instance = instance;
        this.certSn = certSn;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.certNo = certNo;
        this.certMobile = certMobile;
        this.certName = certName;
        this.userId = userId;
        this.certBfz = certBfz;
    }

    @Override
    public void run() {

        Bundle bundle = new Bundle();
        JSONObject param = new JSONObject();
        try {
            // Reads the application number stored on the instance by an earlier step; a null value
            // leaves "id" out of the request under org.json put semantics.
            param.put("id", CertSDKInstance.getCertApplyNo(this.instance));
            param.put("certSn", certSn);
            param.put("beginTime", beginTime);
            param.put("endTime", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // A network failure thrown here is reported as "0001" with the exception message
            // appended.
            String ret = HttpUtils.postRequest("/bjcySdk/applyCertXr", param.toString());
            JSONObject jsonObject = new JSONObject(ret);
            bundle.putString("code", jsonObject.getString("code"));
            bundle.putString("info", jsonObject.getString("info"));
            // Local storage happens only on "0000"; otherwise the code and info copied above are
            // replaced with "0004".
            if ("0000".equals(jsonObject.getString("code"))) {
                String begin = CommonUtils.encryptSPInfo(CertSDKInstance.getContext(this.instance), beginTime);
                String end = CommonUtils.encryptSPInfo(CertSDKInstance.getContext(this.instance), endTime);
                String licensedNumberInfo = CommonUtils.encryptSPInfo(CertSDKInstance.getContext(this.instance), certNo);
                String telPhoneInfo = CommonUtils.encryptSPInfo(CertSDKInstance.getContext(this.instance), certMobile);
                String businessLicenseOwenName = CommonUtils.encryptSPInfo(CertSDKInstance.getContext(this.instance), certName);
                String businessLicenseIDCard = CommonUtils.encryptSPInfo(CertSDKInstance.getContext(this.instance), userId);
                String nationalTaxPayerIdNumber = CommonUtils.encryptSPInfo(CertSDKInstance.getContext(this.instance), certBfz);
                String certSnEncrypt = CommonUtils.encryptSPInfo(CertSDKInstance.getContext(this.instance), certSn);
                String certSnEncrypted = CommonUtils.encryptSPInfo(CertSDKInstance.getContext(this.instance), "certSnEncrypted");
                String certEncrypted = CommonUtils.encryptSPInfo(CertSDKInstance.getContext(this.instance), "certEncrypted");
                // Joins the business user name and userId with "#", for example "name" and "123"
                // give "name#123", and encrypts that as one value; a null name becomes "null#123".
                String businessNameIdCardNo = CommonUtils.encryptSPInfo(CertSDKInstance.getContext(this.instance), BjcyUtils.mBusinessUserName + "#" + userId);

                // The file name is fixed, so saving another certificate overwrites the previous
                // one's entries, unlike the per-user file in CertMoreXrSaveTask.
                SharedPreferences.Editor editor = CertSDKInstance.getContext(this.instance).getSharedPreferences("certMessage", Context.MODE_PRIVATE).edit();
                editor.putString("certBegin", begin);
                editor.putString("certEnd", end);
                editor.putString("certNo", licensedNumberInfo);
                editor.putString("certMobile", telPhoneInfo);
                editor.putString("certName", businessLicenseOwenName);
                editor.putString("certIdCard", businessLicenseIDCard);
                editor.putString("certBfz", nationalTaxPayerIdNumber);
                editor.putString("certSn", certSnEncrypt);
                editor.putString("certSnEncrypted", certSnEncrypted);
                editor.putString("certEncrypted", certEncrypted);
                editor.putString("certBusinessNameIdcard", businessNameIdCardNo);
                // Committed before the reset block, so the certificate entries persist even if the
                // reset below throws.
                editor.commit();
                // Failures while resetting the local login state do not affect the result
                try {
                    AppConfig.getInstance(CertSDKInstance.getContext(this.instance)).setPasswordEncrypted("");
                    AppConfig.getInstance(CertSDKInstance.getContext(this.instance)).setFingerprintsIdString("");
                    AppConfig.getInstance(CertSDKInstance.getContext(this.instance)).setFingerprintsLoginOpen(false);
                    // The path resolves to the app files dir plus SignImages/<userId>/0.png; only
                    // this one file is removed, not the directory.
                    String signImageFilePath = CertSDKInstance.getContext(this.instance).getFilesDir().getAbsolutePath() + File.separator + "SignImages"
                            + File.separator + userId + File.separator + "0.png";
                    File file = new File(signImageFilePath);
                    if (file.exists()) {
                        // A failed delete is not reported and does not change the result code.
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // "0004" makes CertMessageHandler delete the key created during the application
                // step before it calls back.
                bundle.putString("code", "0004");
                bundle.putString("info", "修改状态失败");
            }
        } catch (JSONException e) {
            // Also reached when the response lacks "code" or "info", since getString throws for
            // missing keys.
            e.printStackTrace();
            bundle.putString("code", "0001");
            bundle.putString("info", "请求服务返回的json数据有误");
        } catch (Exception e) {
            e.printStackTrace();
            bundle.putString("code", "0001");
            bundle.putString("info", "请求服务失败，错误码：" + e.getMessage());
        }

        // what=2 carries no obj, so the handler reports through the callback it stored during the
        // application step.
        Message msg = CertSDKInstance.getHandler(this.instance).obtainMessage();
        msg.what = 2;
        msg.setData(bundle);
        CertSDKInstance.getHandler(this.instance).sendMessage(msg);

    }
}
