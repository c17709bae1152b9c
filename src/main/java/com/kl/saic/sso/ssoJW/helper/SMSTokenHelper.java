package com.kl.saic.sso.ssoJW.helper;

import android.text.TextUtils;

import com.kl.saic.Exception.SmfSdkException;
import com.kl.saic.constant.SmfError;

import java.util.Calendar;

import kl.cds.android.sdk.utils.EncryptUtil;

/**
 * @Description: sms token holder, keeps the token encrypted
 */
public class SMSTokenHelper {
    private static SMSToken SMS_TOKEN = new SMSToken();

    /**
     * @param token: sms token
     * @Description: set token ,based on seed encryption
     */
    public static void SetToken(String token) {
        SMS_TOKEN.setValidTime(getCurrentTimeStamp());

        String encryptData = EncryptUtil.B64_SM4Encrypt(EncryptUtil.SEED.getBytes(), token.getBytes());
        SMS_TOKEN.setEncryptData(encryptData);
    }

    /**
     * @return boolean (current token valid or not)
     * @Description: check token valid, a token is valid for 10 minutes
     */
    public static boolean authSMSAuthToken() {
        if (TextUtils.isEmpty(SMS_TOKEN.getEncryptData())) {
            return false;
        }
        return (Calendar.getInstance().getTimeInMillis() - SMS_TOKEN.getValidTime()) / (1000 * 60) < 10;
    }

    /**
     * @return long :current time
     * @Description: get currnet ts
     */
    private static long getCurrentTimeStamp() {
        Calendar cal = Calendar.getInstance();
        return cal.getTimeInMillis();
    }

    /**
     * @return String  :source token
     * @throws SmfSdkException if get null
     * @Description: get token from encrypt
     */
    public static String getTokenData() throws SmfSdkException {
        if (TextUtils.isEmpty(SMS_TOKEN.getEncryptData())) {
            throw new SmfSdkException(SmfError.SSO_JW_SMS_TOKEN_INVALIDATE.getDesc());
        }
        return EncryptUtil.B64_SM4Decrypt(EncryptUtil.SEED.getBytes(), SMS_TOKEN.getEncryptData().getBytes());
    }


    /**
     * Description :reset sms token
     */
    public static void reset() {
        SMS_TOKEN.setValidTime(0);
        SMS_TOKEN.setEncryptData(null);
    }

    /**
     * @Description: smsToken structor
     */
    public static class SMSToken {
        public long validTime = 0;

        public String encryptData;

        public String getEncryptData(){
            return encryptData;
        }

        public long getValidTime(){
            return validTime;
        }

        public void setEncryptData(String value){
            encryptData = value;
        }

        public void setValidTime(long value){
            validTime = value;
        }

    }
}
