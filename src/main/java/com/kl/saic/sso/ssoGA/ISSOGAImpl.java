/*
 * Runs single sign-on and QR-code login on top of a certificate signing SDK, and reports every
 * outcome through a Result object. SSO_init stores the server base URL, and SSO_SetCertContext
 * stores the certificate context and creates the ISMFImpl. Both are kept in static fields, so
 * every instance shares them, and they must be set before the methods that check them. QR_login
 * and SSO_getTGT verify the PIN, sign a value with the certificate and post the signature to the
 * server. The QR resolve and SMS methods only decode input or pass it through to QrApiUtil.
 */
package com.kl.saic.sso.ssoGA;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.kl.saic.SmfSdkFactory;
import com.kl.saic.bean.Result;
import com.kl.saic.bean.SMFCtx;
import com.kl.saic.constant.SmfError;
import com.kl.saic.impl.ISMFImpl;
import com.kl.saic.kit.CheckKit;
import com.kl.saic.kit.StringKit;
import com.kl.saic.util.LogSaicSdk;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import kl.sso.sdk.bean.QR.QRCodeBean;
import kl.sso.sdk.bean.QR.QrCodeResponseBean;
import kl.sso.sdk.beanGA.ResponseSTBean;
import kl.sso.sdk.util.ApiUtil;
import kl.sso.sdk.util.QrApiUtil;

import org.apache.commons.lang3.StringUtils;

public class ISSOGAImpl implements ISSOInterface{

    /**
     * Static, so a context or URL set through one instance is seen by all of them.
     */
    private static ISMFImpl ismf;
    private static String url;
    private static Context mContext;
    private static SMFCtx smfCtx;

    /**
     * Overwrites the shared static context, so the most recently constructed instance decides the
     * context that every instance uses.
     */
    public ISSOGAImpl(Context context){
      mContext=context;
    }
    @Override
    public Result<Boolean> QR_login(String qr_code, String pin){

        Result<Boolean> result = new Result<Boolean>();
        // Requires an earlier successful SSO_SetCertContext. That call sets smfCtx and ismf
        // together.
        if(!CheckKit.validSmfCtx(smfCtx) || ismf==null) {
            Result.setResult(result, SmfError.SMF_INVALIED_SMF_CTX);
            return result;
        }
        try {

            // The PIN is checked through a fresh SDK obtained from SmfSdkFactory, not through the
            // stored ismf.
            Result<Integer> ret = SmfSdkFactory.getSdk(mContext,false).SMF_VerifyPin(smfCtx, pin);
            CheckKit.checkNotOkStop(ret);


            //解析二维码
            String jsonStr = new String(Base64.decode(qr_code, Base64.DEFAULT));
            QRCodeBean qrCodeBean = new Gson().fromJson(jsonStr, QRCodeBean.class);
            // Signs the bytes of the QR code's random field, using the platform default charset.
            Result<Byte> signed = SmfSdkFactory.getSdk(mContext,false).SMF_SignMessage(smfCtx, true, qrCodeBean.getRandom().getBytes());
            CheckKit.checkNotOkStop(signed);

            Byte[] signedByte = signed.getObjectArray();
            // Converts the signed Byte[] to primitive bytes, then builds a String from them.
            String signedStr = new String(StringKit.translateByteArrayRev(signedByte));
            QrCodeResponseBean qrCodeResponseBean = QrApiUtil.QRCodeLogin(url,signedStr);
            result.setMessage(qrCodeResponseBean.getMessage());
            // Server code "0" means success. The same code string becomes the error code, so a
            // non-numeric code throws NumberFormatException, which the catch below turns into
            // SMF_FAILED.
            result.setObject("0".equals(qrCodeResponseBean.getCode()));
            result.setErrorCode(Integer.parseInt(qrCodeResponseBean.getCode()));

        }  catch (Exception e) {
            logErr(e, "SSO_SMS_Apply failed.", result);
        }
        return result;


    }

    /**
     * Needs no certificate context or URL. It only decodes the Base64 JSON held in the QR code and
     * returns one field of it.
     */
    @Override
    public Result<String> QR_resolverData(String qr_code, int qr_type){

        Result<String> result = new Result<String>();
        String queryString="";
        QRCodeBean qrCodeBean;
        try {
            String json = new String(Base64.decode(qr_code, Base64.DEFAULT));
            qrCodeBean = new Gson().fromJson(json, QRCodeBean.class);
        } catch (Exception e) {
            logErr(e, "QR_resolverData failed.", result);
            return result;
        }
        // Gson returns null for empty JSON, so an empty qr_code ends here with SMF_FAILED.
        if (qrCodeBean == null) {
            logErrStr("QR_resolverData failed.", result);
            return result;
        }

        // Type 0 returns the system name, 1 the system URL and 2 the random value. Any other id
        // maps to BAD_TYPE, which leaves the result as "" but still reports SMF_OK. For example,
        // qr_type 5 returns "".
        switch (QRInfoType.valueof(qr_type)){

            case QR_SYS_NAME:
                queryString = qrCodeBean.getSysName();
                break;
            case QR_SERIAL_NUMBER:
                queryString=qrCodeBean.getRandom();
                break;
            case QR_SYS_URL:
                queryString=qrCodeBean.getSysUrl();
                break;
            default:
        }



        result.setObject(queryString);
        result.setErrorCode(SmfError.SMF_OK.getId());
        return result;
    }

    @Override
    public Result<Boolean> QR_verify(String verify){

        Result<Boolean> result = new Result<Boolean>();
        if(!CheckKit.validSmfCtx(smfCtx) || ismf==null) {
            Result.setResult(result, SmfError.SMF_INVALIED_SMF_CTX);
            return result;
        }
        try {
         QrCodeResponseBean qrCodeResponseBean = QrApiUtil.QRCodeVerify(url,verify);

         // Boolean.parseBoolean gives true only for "true", ignoring case. Null or any other text
         // gives false.
         result.setObject(Boolean.parseBoolean(qrCodeResponseBean.getData()));
         result.setMessage(qrCodeResponseBean.getMessage());
         String code=qrCodeResponseBean.getCode();
         // Codes "10002" and "0" both count as success. Every other code, null included, becomes
         // SSO_JW_SSO_SERVER_ERROR.
         result.setErrorCode(("10002".equals(code) || "0".equals(code))?SmfError.SMF_OK.getId():SmfError.SSO_JW_SSO_SERVER_ERROR.getId());

        } catch (IOException e) {
            logErr(e, "SSO_SMS_Apply failed.", result);
        }

        return result;

    }

    /**
     * Does not check the certificate context or the URL.
     */
    @Override
    public Result<String> SSO_SMS_Apply(String mobile){

        Result<String> result = new Result<String>();
        try {
            QrCodeResponseBean qrCodeResponseBean = QrApiUtil.QRGetMobileCode(url,mobile);
            result.setObject(qrCodeResponseBean.getData());
            result.setMessage(qrCodeResponseBean.getMessage());
            String code=qrCodeResponseBean.getCode();

            // "2000" maps to SMF_OK. A null or empty code maps to SMF_ERROR_SSO. Any other code
            // becomes the numeric error code, so "4001" gives 4001. Only IOException is caught, so
            // a non-numeric code's NumberFormatException reaches the caller.
            if ("2000".equals(code)){
                result.setErrorCode(SmfError.SMF_OK.getId());
            }else {
                result.setErrorCode(TextUtils.isEmpty(code) ? SmfError.SMF_ERROR_SSO.getId() : Integer.parseInt(code));
            }

        } catch (IOException e) {
            logErr(e, "SSO_SMS_Apply failed.", result);
        }

        return result;

    }

    @Override
    public Result<String> SSO_SMS_Auth(String mobile, String smsCode){


        Result<String> result = new Result<String>();
        try {
            QrCodeResponseBean qrCodeResponseBean = QrApiUtil.QRVerifyMobileCode(url,mobile,smsCode);
            result.setObject(qrCodeResponseBean.getData());
            result.setMessage(qrCodeResponseBean.getMessage());
            String code=qrCodeResponseBean.getCode();

            // Uses the same code mapping as SSO_SMS_Apply.
            if ("2000".equals(code)){
                result.setErrorCode(SmfError.SMF_OK.getId());
            }else {
                result.setErrorCode(TextUtils.isEmpty(code) ? SmfError.SMF_ERROR_SSO.getId() : Integer.parseInt(code));
            }

        } catch (IOException e) {
            logErr(e, "SSO_SMS_Apply failed.", result);
        }

        return result;

    }

    @Override
    public Result<Boolean> SSO_SetCertContext(SMFCtx ctx){
        Result<Boolean> result = new Result<Boolean>();
        // An invalid context is rejected and leaves the stored context unchanged.
        if (!CheckKit.validSmfCtx(ctx)) {
            Result.setResult(result, SmfError.SMF_INVALIED_SMF_CTX);
            return result;
        }

        smfCtx=ctx;
        // The ISMFImpl is created once and then reused. Later calls only replace smfCtx.
        if (ismf==null) {
            ismf = new ISMFImpl(mContext);
        }

        result.setObject(true);

        return result;
    }

    @Override
    public Result<String> SSO_getST(String TGT, AppInfoBundle appInfoBundle){
        Result<String> result = new Result<String>();
        // Checks the context and the URL set by SSO_init, but not the PIN.
        if(!CheckKit.validSmfCtx(smfCtx)) {
            Result.setResult(result, SmfError.SMF_INVALIED_SMF_CTX);
            return result;
        }
        if (StringUtils.isEmpty(url)){
            Result.setResult(result, SmfError.SMF_ERROR_SERVER);
            return result;
        }
        String retString="";
        try {
            ResponseSTBean responseSTBean = ApiUtil.INST.GetSTGA(url,appInfoBundle.getMessgeID(),TGT,appInfoBundle.getAppID(),appInfoBundle.getAppName());
             // The whole ticket response bean is returned to the caller serialized as JSON.
             retString = new Gson().toJson(responseSTBean);
            result.setErrorCode(SmfError.SMF_OK.getId());
        } catch (Exception e) {
            result.setErrorCode(SmfError.SMF_ERROR_SSO.getId());
            // Prefers the message of the wrapped cause when there is one. On failure the object
            // stays "".
            result.setMessage(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());

        }
        result.setObject(retString);
        return result;
    }


    @Override
    public Result<String> SSO_getTGT(int login_type, LoginBundle loginBundle, String pin){
        Result<String> result = new Result<String>();
        if(!CheckKit.validSmfCtx(smfCtx)) {
            Result.setResult(result, SmfError.SMF_INVALIED_SMF_CTX);
            return result;
        }
        if (StringUtils.isEmpty(url)){
            Result.setResult(result, SmfError.SMF_ERROR_SERVER);
            return result;
        }
            String tgt="";
            try {
                // Only PKCS7 (type 0) fetches a ticket. cert, passwd and unknown types fall to
                // default, which leaves tgt as "" while still reporting SMF_OK.
                switch (SSOLoginType.valueof(login_type)){
                    case PKCS7:
                        // ismf is non-null here because SSO_SetCertContext creates it whenever it
                        // stores a valid context.
                        Result<Integer> verified = ismf.SMF_VerifyPin(smfCtx, pin);
                        // A failed PIN check passes its code, message and detail straight to the
                        // caller and leaves the object unset.
                        if (verified.getErrorCode() != SmfError.SMF_OK.getId()) {
                            result.setErrorCode(verified.getErrorCode());
                            result.setMessage(verified.getMessage());
                            result.setDetail(verified.getDetail());
                            return result;
                        }
                        // Unix time in whole seconds. For example, 1700000000123 ms becomes
                        // "1700000000", and that decimal text is what gets signed.
                        String time = String.valueOf(System.currentTimeMillis() / 1000);
                        Result<Byte> signed = ismf.SMF_SignMessage(smfCtx, true, time.getBytes());
                        Byte[] signedByte = signed.getObjectArray();
                        String signedStr = new String(StringKit.translateByteArrayRev(signedByte));
                        // Sends the key "pkcs7" with the signature. The returned string is used as
                        // the ticket-granting ticket.
                        tgt = ApiUtil.INST.getInitGA(url, SSOLoginType.PKCS7.getTyep_key(), signedStr);
                        break;
                    default:
                }
                result.setErrorCode(SmfError.SMF_OK.getId());
            } catch (Exception e) {
                result.setErrorCode(SmfError.SMF_ERROR_SSO.getId());
                result.setMessage(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
            }

            result.setObject(tgt);
            return result;
        }

    @Override
    public Result<Boolean> SSO_init(String serverIp){
        Result<Boolean> result = new Result<Boolean>();
        if (StringUtils.isEmpty(serverIp)){
            Result.setResult(result, SmfError.SMF_ERROR_SERVER);
            return result;
        }
        url = "http://".concat(serverIp);
        return result;
    }


    /**
     * Returns the full stack trace wrapped in CRLF line breaks, for Result.setDetail.
     */
    public String getStringFromThrow(Throwable e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return "\r\n" + sw.toString() + "\r\n";
    }

    /**
     * Prints and logs the exception and stores its trace as the detail. It then calls logErrStr,
     * which sets the message and SMF_FAILED.
     */
    public void logErr(Throwable e, String message, Result ret) {
        e.printStackTrace();
        LogSaicSdk.e(message, e);
        ret.setDetail(getStringFromThrow(e));
        logErrStr(message, ret);
    }

    /**
     * Overwrites any message and error code already set on the Result.
     */
    public void logErrStr(String message, Result ret) {
        ret.setMessage(message);
        ret.setErrorCode(SmfError.SMF_FAILED.getId());

    }
}
