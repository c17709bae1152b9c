/*
 * Confirms a newly issued certificate to the server and then caches its details for one user. It
 * posts the stored application number, serial and validity times to applyCertXr. Only on code
 * "0000" does it encrypt the certificate fields and commit them to shared preferences named
 * "certMessage" plus the userId. It then clears that user's saved password and fingerprint login
 * in AppConfig. The result always goes to the CertMoreSDKInstance UI handler as what=2 with no
 * obj. Any other server code is reported as "0004".
 */
package com.renlatix.fjcacertsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

import com.renlatix.utils.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 证书信息存储线程
 */
public final class CertMoreXrSaveTask implements Runnable {

    public final CertMoreSDKInstance instance;
    /**
     * Only certSn, beginTime and endTime go to the server; the other fields are written locally,
     * and only after the server accepts.
     */
    public final String certSn;
    public final String beginTime;
    public final String endTime;
    public final String certNo;
    public final String certMobile;
    public final String certName;
    public final String userId;
    public final String certBfz;

    public CertMoreXrSaveTask(CertMoreSDKInstance instance, String certSn, String beginTime, String endTime, String certNo, String certMobile, String certName, String userId, String certBfz) {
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
            // The application number must already be set on the instance; with org.json a null
            // value removes the key, so the request would go out without "id".
            param.put("id", CertMoreSDKInstance.getCertApplyNo(this.instance));
            param.put("certSn", certSn);
            param.put("beginTime", beginTime);
            param.put("endTime", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // A network or server failure thrown here falls to the generic catch, which appends
            // the exception message to the error info.
            String ret = HttpUtils.postRequest("/bjcySdk/applyCertXr", param.toString());
            JSONObject jsonObject = new JSONObject(ret);
            // The server's code and info are copied first and replaced with "0004" below when the
            // code is not "0000".
            bundle.putString("code", jsonObject.getString("code"));
            bundle.putString("info", jsonObject.getString("info"));
            if ("0000".equals(jsonObject.getString("code"))) {
                // Every stored value is passed through encryptSPInfo with the instance context,
                // and the two marker entries hold the encrypted form of their own literal names.
                String begin = CommonUtils.encryptSPInfo(CertMoreSDKInstance.getContext(this.instance), beginTime);
                String end = CommonUtils.encryptSPInfo(CertMoreSDKInstance.getContext(this.instance), endTime);
                String licensedNumberInfo = CommonUtils.encryptSPInfo(CertMoreSDKInstance.getContext(this.instance), certNo);
                String telPhoneInfo = CommonUtils.encryptSPInfo(CertMoreSDKInstance.getContext(this.instance), certMobile);
                String businessLicenseOwenName = CommonUtils.encryptSPInfo(CertMoreSDKInstance.getContext(this.instance), certName);
                String businessLicenseIDCard = CommonUtils.encryptSPInfo(CertMoreSDKInstance.getContext(this.instance), userId);
                String nationalTaxPayerIdNumber = CommonUtils.encryptSPInfo(CertMoreSDKInstance.getContext(this.instance), certBfz);
                String certSnEncrypt = CommonUtils.encryptSPInfo(CertMoreSDKInstance.getContext(this.instance), certSn);
                String certSnEncrypted = CommonUtils.encryptSPInfo(CertMoreSDKInstance.getContext(this.instance), "certSnEncrypted");
                String certEncrypted = CommonUtils.encryptSPInfo(CertMoreSDKInstance.getContext(this.instance), "certEncrypted");

                // The file name carries userId, so each user keeps separate entries; a null userId
                // yields the name "certMessagenull" through string concatenation.
                SharedPreferences.Editor editor = CertMoreSDKInstance.getContext(this.instance).getSharedPreferences("certMessage" + userId, Context.MODE_PRIVATE).edit();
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
                // commit writes synchronously on this worker thread, so the entries are saved
                // before the what=2 message is posted.
                editor.commit();
                // These calls are outside any inner try, so an exception here reports "0001" even
                // though the certificate entries were already committed.
                AppConfig.getInstance(CertMoreSDKInstance.getContext(this.instance), userId).setPasswordEncrypted("");
                AppConfig.getInstance(CertMoreSDKInstance.getContext(this.instance), userId).setFingerprintsIdString("");
                AppConfig.getInstance(CertMoreSDKInstance.getContext(this.instance), userId).setFingerprintsLoginOpen(false);
            } else {
                // Every non-"0000" server code becomes "0004", so the receiver sees a single
                // status-change failure code.
                bundle.putString("code", "0004");
                bundle.putString("info", "修改状态失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            bundle.putString("code", "0001");
            bundle.putString("info", "请求服务返回的json数据有误");
        } catch (Exception e) {
            e.printStackTrace();
            bundle.putString("code", "0001");
            bundle.putString("info", "请求服务失败，错误码：" + e.getMessage());
        }

        // No obj is attached, so the UI handler has to use a callback stored on the instance
        // earlier.
        Message msg = CertMoreSDKInstance.getUiHandler(this.instance).obtainMessage();
        msg.what = 2;
        msg.setData(bundle);
        CertMoreSDKInstance.getUiHandler(this.instance).sendMessage(msg);

    }
}
