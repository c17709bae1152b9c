/*
 * Wraps the SSO server's HTTP endpoints behind one shared singleton. Most public methods
 * null-check their arguments, hash or encrypt secrets before sending them, get a cached SSOGA
 * proxy, and hand the resulting Retrofit Call to filterResponseBody. filterResponseBody executes
 * the call synchronously and turns transport failures, codes other than 200/201 and empty bodies
 * into SSOApiException. Every request goes through one OkHttpClient.Builder set up in the static
 * block: its first interceptor passes each request to ApiAuthManager for signing and records
 * timing, and its second logs traffic with pin and password values rewritten. getSSLPolicyFromGW
 * skips Retrofit but builds its client from the same builder.
 */
package com.zentafen.kiamsso_sdk.apibase;

import android.util.Log;

import com.zentafen.kiamsso_sdk.controller.TimeCostLogParser;
import com.zentafen.kiamsso_sdk.controller.apiAuth.ApiAuthManager;
import com.zentafen.kiamsso_sdk.controller.apiAuth.SignAnnotaionProxyHandler;
import com.zentafen.kiamsso_sdk.exception.BadParamException;
import com.zentafen.kiamsso_sdk.exception.BadUrlException;
import com.zentafen.kiamsso_sdk.exception.SSOApiException;
import com.zentafen.kiamsso_sdk.init.Constants;
import com.zentafen.kiamsso_sdk.tls.CustomTrustManager;
import com.zentafen.kiamsso_sdk.util.DateUtil;
import com.zentafen.kiamsso_sdk.util.EncryptUtil;
import com.zentafen.kiamsso_sdk.util.Util;
import com.zentafen.kiamsso_sdk.util.log.LogKiamSSOSdkUtil;
import com.zentafen.kiamsso_sdk.util.log.MosaicUtils;
import com.norroro.sdk.helper.log.LogLiteSdk;
import com.norroro.sdk.util.TimeCostLogger;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiServiceBase {

    /**
     * Copied once when the class initializes, so later changes to Constants.mHost are not seen.
     * Retrofit's baseUrl rejects a URL whose path does not end in "/", which would surface on the
     * first getRetrofit call.
     */
    private static final String BASE_URL = Constants.mHost;
    /**
     * Holds the builder, not a client. Each build() makes a new client with this configuration:
     * getRetrofit builds once per converter type, while getSSLPolicyFromGW builds on every call.
     */
    private static OkHttpClient.Builder okHttpClient;
    /**
     * Caches one signed SSOGA proxy per converter factory class name, so the Gson and Scalars
     * variants are each created at most once.
     */
    private static Map<String, SSOGA> RetrofitList;

    static {
        // Connect, write and read each allow two minutes, so a silent server can block a caller of
        // filterResponseBody for that long per phase.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES)
                .readTimeout(2, TimeUnit.MINUTES)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Collects a text block for this exchange; it is logged and written to the
                        // log file only after the response arrives.
                        StringBuilder result = new StringBuilder();
                        Request request = chain.request();
                        result.append(">>>>>>>>>>>>>>>>>>>>>>>>>>>>\n");
                        result.append(">>>>>>>>>>>>>>>>>>>>>>>>>>>>\n");
                        result.append("\n\u3010\u63a5\u53e3\u8bbf\u95ee\u65f6\u95f4:")
                                .append(DateUtil.currentDate())
                                .append("\u3011");
                        result.append("\n========\u8bf7\u6c42----start======\n")
                                .append("\u65b9\u6cd5\u6240\u5728\u7c7b:")
                                .append(ApiServiceBase.class.getName())
                                .append("\n");
                        // The parsed request is signed next, and the signed copy is what gets
                        // sent. Because OkHttp runs interceptors in the order they were added, the
                        // logging interceptor below also sees the signed request.
                        Request parserRequest = new TimeCostLogParser().parserRequestImpl(request);
                        // sign the request
                        parserRequest = ApiAuthManager.getInstance().SignRequest(parserRequest);
                        // The path of the signed request becomes the timing label.
                        String startAction = parserRequest.url().url().getPath();
                        if(startAction!= null
                                && startAction.startsWith("/sso/")){
                            // For "/sso/login", indexOf("o") is 3, so substring(4) leaves "/login"
                            // and the label becomes "start_/login".
                            startAction = startAction.substring(startAction.indexOf("o")+1);
                        }
                        // The start and end labels wrap chain.proceed, so the measured span covers
                        // the network exchange and the logging interceptor that runs after this
                        // one.
                        TimeCostLogger.getInstance().logStart(2, "start_" + startAction);
                        okhttp3.Response response = chain.proceed(parserRequest);
                        response.headers();
                        TimeCostLogger.getInstance().logStart(1, "end_" + startAction);

                        // append(Object) uses the body object's toString, so the body stream is
                        // not read here and stays available to the caller.
                        result.append(response.body())
                                .append("========\u54cd\u5e94----END========\n");
                        LogLiteSdk.d("KiamSSO_SDK_Net:" + result.toString());
                        LogKiamSSOSdkUtil.saveLogToFile(result.toString());
                        return response;
                    }
                })
                .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {

                    @Override
                    public void log(String s) {
                        // A line such as "pin=1234\n" is passed through MosaicUtils.mosaic with
                        // the pattern "pin=[0-9]*\n", and "password=" lines with a pattern
                        // matching the rest of the line, before anything is logged. Level.BASIC
                        // limits output to request and response lines.
                        if (s.contains("pin=") || s.contains("password=")){
                            s = MosaicUtils.mosaic(s, "pin=[0-9]*\n");
                            s = MosaicUtils.mosaic(s, "password=[^\n]*\n");
                        }
                        LogLiteSdk.d(s);
                    }
                }).setLevel(HttpLoggingInterceptor.Level.BASIC))
                .sslSocketFactory(CustomTrustManager.getSSLSocketFactory(), new CustomTrustManager())
                .hostnameVerifier(CustomTrustManager.getHostnameVerifier());

        // Hashtable synchronizes each individual get and put on this shared cache.
        RetrofitList = new Hashtable<>();
    }

    /**
     * Package-private; outside code reaches the shared object through getInstance.
     */
    ApiServiceBase() {
    }

    /**
     * Blocks the calling thread, and returns the success body for the caller to read and close.
     * Failures become SSOApiException codes: "-11" for socket errors, "-1" for other transport or
     * unexpected errors, and otherwise the HTTP status as a string.
     */
    private ResponseBody filterResponseBody(Call<ResponseBody> call)
            throws SSOApiException {
        Log.e("pmhasPinServer","start \u63a5\u53e3\u540d\uff1aApiServiceBase-verifyHasPinCode-filterResponseBody"+" call.hashCode():"+call.hashCode());
        retrofit2.Response<ResponseBody> response;
        try {
            response = call.execute();
        }catch (IOException e){
            Log.e("pmhasPinServer","start \u63a5\u53e3\u540d\uff1aApiServiceBase-verifyHasPinCode-filterResponseBody"+"  IOException");
            // SocketException (for example, a reset connection) maps to "-11". A read timeout is a
            // SocketTimeoutException, which is not a SocketException, so it maps to "-1".
            if(e instanceof SocketException){
                throw new SSOApiException("-11",e);
            } else {
                throw new SSOApiException("-1",e);
            }
        }catch (Exception e){
            Log.e("pmhasPinServer","start \u63a5\u53e3\u540d\uff1aApiServiceBase-verifyHasPinCode-filterResponseBody"+"  Exception  :"+e.getMessage()+","+e.getCause());
            // Runtime failures during execute are not rethrown as they are; the null response
            // leads to the generic "-1" error below.
            response = null;
        }
        if(null == response){
            Log.e("pmhasPinServer","start \u63a5\u53e3\u540d\uff1aApiServiceBase-verifyHasPinCode-filterResponseBody"+"  null == response");
            throw new SSOApiException("-1","\u7f51\u7edc\u8fde\u63a5\u9519\u8bef");
        }
        Log.e("pmhasPinServer","start \u63a5\u53e3\u540d\uff1aApiServiceBase-verifyHasPinCode-filterResponseBody"+" "+response.code());
        // Only 200 and 201 pass. For example, a 401 with error body "denied" becomes
        // SSOApiException("401", "denied").
        if (!isResuestOk(response.code())) {
            String errMessage;
            ResponseBody errBody = response.errorBody();
            try{
                // string() reads the whole error body; a read failure is reported as "-1" instead
                // of the status code.
                errMessage = (null != errBody) ? errBody.string() : null;
            } catch (IOException e){
                throw new SSOApiException("-1",e);
            }
            if (errMessage == null) {
                errMessage = "\u672a\u77e5\u7f51\u7edc\u9519\u8bef";
            }
            throw new SSOApiException(String.valueOf(response.code()), errMessage);
        }
        ResponseBody body = response.body();
        // Guards the case where the status is 200 or 201 but Retrofit produced no body.
        if (body == null) {
            throw new SSOApiException("\u7a7a\u7684body, response.body()");
        }
        return body;
    }

    private static SSOGA getGsonRetrofit() {
        return getRetrofit(GsonConverterFactory.create());
    }

    private static SSOGA getRetrofit(
            Converter.Factory converter) {
        // The key is the factory's class name, so a later call with a fresh factory of the same
        // class gets the cached proxy, and the new factory is not used.
        String key = converter.getClass().getName();
        if(RetrofitList.containsKey(key)){
            return RetrofitList.get(key);
        }else{
            Retrofit mRetrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(okHttpClient.build())
                    .addConverterFactory(converter)
                    .build();
            SSOGA ssogaObj = mRetrofit.create(SSOGA.class);
            SignAnnotaionProxyHandler proxyHandler = new SignAnnotaionProxyHandler(ssogaObj);
            // Callers receive this dynamic proxy rather than the Retrofit implementation, so every
            // SSOGA method call first goes through SignAnnotaionProxyHandler, which holds the
            // Retrofit-created object.
            SSOGA proxyInstSSOGA = (SSOGA) Proxy.newProxyInstance(SSOGA.class.getClassLoader(), new Class[]{SSOGA.class}, proxyHandler);
            RetrofitList.put(key,proxyInstSSOGA);
            return proxyInstSSOGA;
        }
    }

    /**
     * Fetches an absolute URL, not one relative to BASE_URL, but still passes through both
     * interceptors, including signing. Returns the body text on 200/201 and null on any other
     * status.
     */
    public static String getSSLPolicyFromGW(String url) throws SSOApiException {
        try {
            URL urlObj;
            Request.Builder get;
            Request request;
            Response response2;
            String string;
            urlObj = new URL(url);
            get = new Request.Builder().get();
            request = get.url(urlObj).build();
            response2 = okHttpClient.build().newCall(request).execute();
            int code = response2.code();
            // Uses the same 200/201 rule as isResuestOk.
            if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_CREATED) {
                string = response2.body().string();
            } else {
                // The body object's toString is logged, not its content.
                LogLiteSdk.e("Download policy from GateWay http failed,code=" + response2.code() + ",body=" + response2.body());
                string = null;
            }
            return string;
        } catch (IOException e) {
            // A malformed url throws MalformedURLException, an IOException subclass that is not a
            // SocketException, so it maps to "-1".
            if(e instanceof SocketException){
                throw new SSOApiException("-11",e);
            } else {
                throw new SSOApiException("-1",e);
            }
        }
    }

    private SSOGA getScalarsRetrofit() {
        return getRetrofit(ScalarsConverterFactory.create());
    }

    private boolean isResuestOk(int code) {
        return code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_CREATED;
    }

    public ResponseBody QrCodeLogin(String userId, String sessionId,String signTicket,String spUri)
            throws SSOApiException {
        // spUri is not checked for null. It is put under "signature" in an JsonObject, and that object's
        // toString() is sent.
        if (userId == null || sessionId == null ||signTicket == null) {
            BadParamException e = new BadParamException();
            throw e;
        }
        // For spUri "abc", the JSON string {"signature":"abc"} is what is passed to SSOGA.
        JsonObject mObj = new JsonObject();
        mObj.addProperty("signature", spUri);
        Call<ResponseBody> call = getScalarsRetrofit()
                .QrCodeLogin(userId, sessionId, signTicket, mObj.toString());

        return filterResponseBody(call);
    }

    public ResponseBody QrCodeVerify(String sessionId, String appId,String signText,String urlCheck)
            throws SSOApiException {
        if (sessionId == null || appId == null ||signText == null || urlCheck == null) {
            BadParamException e = new BadParamException();
            throw e;
        }
        if (!Util.isUrl(urlCheck)) {
            throw new BadUrlException();
        }
        Call<ResponseBody> call = null;
        String newUrl;
        try {
            String[] urlArr = urlCheck.split("//");
            String[] urlArr2 = urlArr[1].split("/");
            String urlHead = urlArr[0] + "//" + urlArr2[0] + "/";
            newUrl = "/" + urlCheck.substring(urlHead.length());
        }catch (Exception e){
            e.printStackTrace();
            throw new BadUrlException();
        }
        call = getGsonRetrofit()
                .QrCodeVerify(sessionId, appId, signText, newUrl);

        return filterResponseBody(call);
    }


    public ResponseBody changePassword(String userId, String oldPass,String newPass)
            throws SSOApiException {
        if (userId == null || oldPass == null ||newPass == null) {
            BadParamException e = new BadParamException();
            throw e;
        }

        // Both passwords are digested with digestWithShaAndSM3 before sending, so the server never
        // receives the plain text.
        String newOldPass = EncryptUtil.digestWithShaAndSM3(oldPass);
        String newNewPass = EncryptUtil.digestWithShaAndSM3(newPass);
        Call<ResponseBody> call = getGsonRetrofit()
                .changePassword(userId,newOldPass,newNewPass,true);

        return filterResponseBody(call);
    }


    public ResponseBody clearFace(String userId, String SERVICE_KEY)
            throws SSOApiException {
        // Neither argument is checked for null; both go straight to the call.
        Call<ResponseBody> call = getGsonRetrofit()
                .clearFace(userId,SERVICE_KEY);

        return filterResponseBody(call);
    }


    public ResponseBody getMobileCode(String userId, String SERVICE_KEY)
            throws SSOApiException {
        // Only userId is required; a null SERVICE_KEY is passed through.
        if (userId == null) {
            BadParamException e = new BadParamException();
            throw e;
        }
        Call<ResponseBody> call = getGsonRetrofit()
                .getMobileCode(userId,SERVICE_KEY);

        return filterResponseBody(call);
    }

    public ResponseBody getMobileVerifyCode(String pinCode)
            throws SSOApiException {
        if (pinCode == null) {
            BadParamException e = new BadParamException();
            throw e;
        }
        Call<ResponseBody> call = getGsonRetrofit()
                .getMobileVerifyCode(pinCode);

        return filterResponseBody(call);
    }


    public ResponseBody getTGT2_mfa(String userId, String tGTCookie, String serviceKey)
            throws SSOApiException {
        if (userId== null || tGTCookie == null ||serviceKey == null) {
            BadParamException e = new BadParamException();
            throw e;
        }
        Call<ResponseBody> call = getGsonRetrofit()
                .getTGT2_mfa(userId,tGTCookie,serviceKey);

        return filterResponseBody(call);
    }

    public ResponseBody getTGT_mfa(String userId, String SERVICE_KEY,String password)
            throws SSOApiException {
        if (userId == null || SERVICE_KEY == null ||password == null) {
            BadParamException e = new BadParamException();
            throw e;
        }
        // The password is digested the same way as in changePassword and userActive before it is
        // sent.
        String newPassword = EncryptUtil.digestWithShaAndSM3(password);

        Call<ResponseBody> call = getGsonRetrofit()
                .getTGT_mfa(userId,SERVICE_KEY,newPassword,true);

        return filterResponseBody(call);
    }


    public ResponseBody getValidateMobileVerifyCode(String phoneCode,String userId, String SERVICE_KEY)
            throws SSOApiException {
        // SERVICE_KEY is not checked and may reach the call as null.
        if (phoneCode == null || userId == null) {
            BadParamException e = new BadParamException();
            throw e;
        }
        Call<ResponseBody> call = getGsonRetrofit()
                .getValidateMobileVerifyCode(phoneCode,userId,SERVICE_KEY);

        return filterResponseBody(call);
    }

    public ResponseBody isUserActived(String userId)
            throws SSOApiException {
        if (userId == null) {
            BadParamException e = new BadParamException();
            throw e;
        }
        Call<ResponseBody> call = getGsonRetrofit()
                .isUserActived(userId);

        return filterResponseBody(call);
    }


    public ResponseBody loginOutAll(String tGTCookie)
            throws SSOApiException {
        if (tGTCookie == null) {
            BadParamException e = new BadParamException();
            throw e;
        }
        Call<ResponseBody> call = getGsonRetrofit()
                .loginOutAll(tGTCookie);

        return filterResponseBody(call);
    }

    public ResponseBody loginOutST(String SERVICE_KEY)
            throws SSOApiException {
        if (SERVICE_KEY == null) {
            BadParamException e = new BadParamException();
            throw e;
        }
        Call<ResponseBody> call = getGsonRetrofit()
                .loginOutST(SERVICE_KEY);

        return filterResponseBody(call);
    }

    public ResponseBody netLoginOut(String tGTCookie)
            throws SSOApiException {
        if (tGTCookie == null) {
            BadParamException e = new BadParamException();
            throw e;
        }
        Call<ResponseBody> call = getGsonRetrofit()
                .loginOut(tGTCookie);

        return filterResponseBody(call);
    }

    public ResponseBody netST(String service, String tGTCookie)
            throws SSOApiException {
        if (service == null || tGTCookie == null) {
            BadParamException e = new BadParamException();
            throw e;
        }
        // Uses the proxy built with ScalarsConverterFactory, like QrCodeLogin and both netTGT
        // overloads; the other endpoints use the Gson one.
        Call<ResponseBody> call = getScalarsRetrofit()
                .getST(service, tGTCookie);

        return filterResponseBody(call);
    }

    public ResponseBody netTGT(String userName, String userPassword)
            throws SSOApiException {
        if (userName == null || userPassword == null) {
            BadParamException e = new BadParamException();
            throw e;
        }
        Call<ResponseBody> call = getScalarsRetrofit()
                .getTGT(userName, userPassword);

        return filterResponseBody(call);
    }

    public ResponseBody netTGT(Map<String, String> mapParams)
            throws SSOApiException {
        // Only a null map is rejected; an empty map is sent as is.
        if (mapParams == null) {
            BadParamException e = new BadParamException();
            throw e;
        }
        Call<ResponseBody> call = getScalarsRetrofit()
                .getTGT(mapParams);
        return filterResponseBody(call);
    }

    public ResponseBody netVerifyST(String service, String ST, String SERVICE_KEY)
            throws SSOApiException {
        if (service == null || ST == null || SERVICE_KEY == null) {
            BadParamException e = new BadParamException();
            throw e;
        }
        Call<ResponseBody> call = getGsonRetrofit()
                .verifyST(service, ST, SERVICE_KEY);

        return filterResponseBody(call);
    }


    public ResponseBody queryAllStatusRecord()
            throws SSOApiException {

        Call<ResponseBody> call = getGsonRetrofit()
                .queryAllStatusRecord();

        return filterResponseBody(call);
    }


    public ResponseBody queryAuthType(String userId,String middleKey)
            throws SSOApiException {

        // No argument here is checked for null, the same as the other query methods and the face
        // methods.
        Call<ResponseBody> call = getGsonRetrofit()
                .queryAuthType(userId,middleKey);

        return filterResponseBody(call);
    }


    public ResponseBody queryStatusRecordByCode(int code)
            throws SSOApiException {

        Call<ResponseBody> call = getGsonRetrofit()
                .queryStatusRecordByCode(code);

        return filterResponseBody(call);
    }

    public ResponseBody querySysInfo()
            throws SSOApiException {

        Call<ResponseBody> call = getGsonRetrofit()
                .querySysInfo();

        return filterResponseBody(call);
    }

    public ResponseBody queryUserByFace(String base64Code,String middleWare)
            throws SSOApiException {

        Call<ResponseBody> call = getGsonRetrofit()
                .queryUserByFace(base64Code,middleWare);

        return filterResponseBody(call);
    }


    public ResponseBody resetPassword(String userId,String password,String middleServerKey)
            throws SSOApiException {

        if(userId == null || password == null || middleServerKey == null){
            BadParamException e = new BadParamException();
            throw e;
        }

        String newPass = EncryptUtil.digestWithShaAndSM3(password);
        Call<ResponseBody> call = getGsonRetrofit()
                .resetPassword(userId,newPass,middleServerKey,true);

        return filterResponseBody(call);
    }


    public ResponseBody setFaceDetection(String userId,String faceCode)
            throws SSOApiException {

        Call<ResponseBody> call = getGsonRetrofit()
                .setFaceDetection(userId,faceCode);

        return filterResponseBody(call);
    }


    public ResponseBody setPinCode(String userId,String pinCode)
            throws SSOApiException {

        if(userId == null || pinCode == null){
            BadParamException e = new BadParamException();
            throw e;
        }

        // The PIN is encrypted with encryptWithSM4, passing userId as the first argument;
        // validatePinCode does the same, so both send the same form for the same user and PIN.
        String newPin = EncryptUtil.encryptWithSM4(userId,pinCode);

        Call<ResponseBody> call = getGsonRetrofit()
                .setPinCode(userId,newPin,true);

        return filterResponseBody(call);
    }


    public ResponseBody userActive(String userId,String password)
            throws SSOApiException {

        if(userId == null || password == null){
            BadParamException e = new BadParamException();
            throw e;
        }

        String newPass = EncryptUtil.digestWithShaAndSM3(password);
        Call<ResponseBody> call = getGsonRetrofit()
                .userActive(userId,newPass,true);

        return filterResponseBody(call);
    }


    public ResponseBody validateFaceDetection(String faceCode,String userId)
            throws SSOApiException {
        Call<ResponseBody> call = getGsonRetrofit()
                .validateFaceDetection(faceCode,userId);

        return filterResponseBody(call);
    }


    public ResponseBody validatePinCode(String userId,String pinCode)
            throws SSOApiException {

        if(userId == null || pinCode == null){
            BadParamException e = new BadParamException();
            throw e;
        }
        String newPinCode = EncryptUtil.encryptWithSM4(userId,pinCode);
        Call<ResponseBody> call = getGsonRetrofit()
                .validatePinCode(userId,newPinCode,true);

        return filterResponseBody(call);
    }


    public ResponseBody validateSessionId(String serviceKey)
            throws SSOApiException {
        if (serviceKey == null) {
            BadParamException e = new BadParamException();
            throw e;
        }
        Call<ResponseBody> call = getGsonRetrofit()
                .validateSessionId(serviceKey);

        return filterResponseBody(call);
    }


   public ResponseBody verifyHasPinCode(String phoneCode)
           throws SSOApiException {

        if(phoneCode  == null){
            BadParamException e = new BadParamException();
            throw e;
        }

        // Uses the same tag as the log lines in filterResponseBody, so one call to this method can
        // be followed through execution in the log.
        Log.e("pmhasPinServer", "\u63a5\u53e3\u540d\uff1aApiServiceBase-verifyHasPinCode"+"  "+"\u624b\u673a\u53f7\uff1a"+phoneCode);
        Call<ResponseBody> call = getGsonRetrofit()
                .verifyHasPinCode(phoneCode);

        return filterResponseBody(call);
    }

    /**
     * The holder class is initialized by the JVM only on the first getInstance call, which creates
     * exactly one shared instance.
     */
    private static class ApiServiceHolder {
        static final ApiServiceBase INST = new ApiServiceBase();
    }

    public static ApiServiceBase getInstance() {
        return ApiServiceHolder.INST;
    }
}
