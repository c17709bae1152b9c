/*
 * Obtains a ticket-granting ticket from the SSO server in one of three login modes and caches it
 * per user id. Each public getTGT_Type* method builds a flat request map with a "type" entry and
 * any credentials, then hands it to the private getTGT. getTGT signs the current time, adds the
 * signature for pkcs7 and a JSON "extend" entry, and sends the map through ApiNet. On success it
 * stores the ticket under the SDK's current uid. The cache and the SSO reference are static and
 * shared by every instance, and the constructor resets the cache, so callers are expected to go
 * through getInstance.
 */
package com.kl.saic.sso.ssoJW.helper;

import android.text.TextUtils;

import com.kl.saic.Exception.SmfSdkException;
import com.kl.saic.bean.Result;
import com.kl.saic.kit.CheckKit;
import com.kl.saic.kit.StringKit;
import com.kl.saic.sso.ssoJW.LiteCertSSOImpl;
import com.zentafen.kiamsso_sdk.apibase.ApiNet;
import com.zentafen.kiamsso_sdk.bean.ResponseTGTBean;
import com.zentafen.kiamsso_sdk.exception.SSOApiException;

import com.google.gson.Gson;

import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 获取TGT管理
 */
public class TGTManager {
    /**
     * Static, so each constructor call overwrites the reference held for every instance.
     */
    private static LiteCertSSOImpl liteCertSSO;
    private static TGTManager mInstance;


    //----------------------------------------------------------------------------------------------
    // TGT key：人id  value：token值   （TGT缓存表，存储公钥id和token值）
    //----------------------------------------------------------------------------------------------
    private static Hashtable<String, String> tgtCacheMap; // 判断账号是否获取过TGT


    /**
     * Each call creates a fresh empty static cache, so constructing another instance discards
     * tickets cached through the singleton.
     */
    public TGTManager(LiteCertSSOImpl _ssoObj) {
        liteCertSSO = _ssoObj;
        tgtCacheMap = new Hashtable<String, String>();
    }


    /**
     * Lazily creates the singleton under the class lock; the argument only matters on the first
     * call, and later calls return the existing instance unchanged.
     */
    public static synchronized TGTManager getInstance(LiteCertSSOImpl liteCertSSOImpl) {
        if (mInstance == null) {
            mInstance = new TGTManager(liteCertSSOImpl);
        }

        return mInstance;
    }

    /**
     * These values are the switch labels in getTGT and equal the "type" strings the public methods
     * put in the request map.
     */
    final private String USER_AUTH_TYPE_PKCS7 = "pkcs7"; //证书登录
    final private String USER_AUTH_TYPE_PWD = "pwd";   //密码登陆
    final private String USER_AUTH_TYPE_V2QRCODE = "v2qrcode";  //证书二维码登录

    private String getTGT(String userAuthType, String ssoAppId, String ssoIp, Map<String, String> map, Map<String, String> tgtExtend) throws SmfSdkException, SSOApiException {
        // Whole seconds since the epoch as decimal text, e.g. 12345678 ms becomes "12345"; its
        // bytes are what gets signed.
        String timeString = String.valueOf(System.currentTimeMillis() / 1000);

        //进行国密签名，拿到签名base64编码编码字符串
        Result result = LiteCertSSOImpl.ismf.SMF_SignMessage(LiteCertSSOImpl.smfCtx, true, timeString.getBytes());
        // A failed signing result throws here, before any request is sent.
        CheckKit.checkNotOkStop(result);   //结果错误抛异常
        // The result's object array is cast to Byte[], turned into bytes by StringKit and decoded
        // with the platform default charset.
        byte[] bytes = StringKit.translateByteArrayRev((Byte[]) result.getObjectArray());
        String cert = new String(bytes);

        // Only pkcs7 sends the signature, under "cert"; pwd and v2qrcode still sign first, so a
        // signing failure aborts them too.
        switch (userAuthType) {
            case USER_AUTH_TYPE_PKCS7:
                map.put("cert", cert);
                break;
            case USER_AUTH_TYPE_PWD:
                break;
            case USER_AUTH_TYPE_V2QRCODE:
                break;
        }

        Gson gson = new Gson();

        // LinkedHashMap keeps insertion order, so terminalType is serialized first; a caller entry
        // with the same key replaces "Android" in that position. A null tgtExtend makes putAll
        // throw NullPointerException.
        Map<String, String> temp = new LinkedHashMap<>();
        temp.put("terminalType", "Android");
        temp.putAll(tgtExtend);
        // The extras travel as one JSON string inside the flat map, e.g.
        // {"terminalType":"Android","k":"v"}.
        map.put("extend", gson.toJson(temp));

        ResponseTGTBean responseTGTBean = ApiNet.getInstance().netTGT(map);
        // Only code 20000 counts as success; any other code becomes an SmfSdkException carrying
        // it. Caching happens before the return, so saveCurrentTGT can still throw after the
        // server succeeded.
        if (responseTGTBean.getCode() == 20000) {
            String tgt = responseTGTBean.getData();
            saveCurrentTGT(tgt);
            return tgt;
        } else {
            throw new SmfSdkException("获取tgt失败，错误码：" + responseTGTBean.getCode());
        }
    }

    /*
     * 清除临时的TGT
     * 当需要切换公私钥对的时候，应当调用此方法，在切换之前清除缓存的TGT
     */
    public void clearTGT(String oldKeyId) {
        // Reads the old key's ticket before clearing, so exactly that entry survives; if it was
        // missing or empty the cache ends up empty. A null key throws, since Hashtable rejects
        // null keys.
        String value = tgtCacheMap.get(oldKeyId);

        tgtCacheMap.clear();// 清除所有的TGT缓存数据

        if (!TextUtils.isEmpty(value)) {
            tgtCacheMap.put(oldKeyId, value);// 把老的公私钥对的TGT缓存下来
        }
    }

    /*
     * 查找当前有效TGT
     */
    public String getCurrentTGT() {
        //判断用户是否登录成功，登录成功返回用户id
        String mId = LiteCertSSOImpl.ismf.sdk.getUserInfoCfg().uid;

        // Returns null both when no uid is set and when that uid has no cached ticket.
        if (!TextUtils.isEmpty(mId)) {
            return tgtCacheMap.get(mId);
        }

        return null;
    }

    /**
     * 通过证书签名获取TGT
     */
    public String getTGT_TypePkcs7(String ssoAppId, String ssoIp, Map<String, String> tgtExtend) throws SmfSdkException, SSOApiException {
        Map<String, String> map = new Hashtable<String, String>();
        map.put("type", "pkcs7");
        return getTGT(USER_AUTH_TYPE_PKCS7, ssoAppId, ssoIp, map, tgtExtend);
    }

    /**
     * Hashtable rejects null values, so a null userName or psd throws NullPointerException here.
     */
    public String getTGT_TypePwd(String ssoAppId, String ssoIp, String userName, String psd, Map<String, String> tgtExtend) throws SmfSdkException, SSOApiException {
        Map<String, String> map = new Hashtable<String, String>();
        map.put("type", "pwd");
        map.put("username", userName);
        map.put("password", psd);
        return getTGT(USER_AUTH_TYPE_PWD, ssoAppId, ssoIp, map, tgtExtend);
    }

    public String getTGT_TypeV2qrcode(String ssoAppId, String ssoIp, String v2qrcode, Map<String, String> tgtExtend) throws SmfSdkException, SSOApiException {
        Map<String, String> map = new Hashtable<String, String>();
        map.put("type", "v2qrcode");
        // A null v2qrcode likewise throws NullPointerException.
        map.put("qrCredBase64", v2qrcode);
        return getTGT(USER_AUTH_TYPE_V2QRCODE, ssoAppId, ssoIp, map, tgtExtend);
    }

    /**
     * A null userId throws NullPointerException.
     */
    public String queryTGTByUid(String userId) {
        return tgtCacheMap.get(userId);
    }


    /**
     * 保存当前的TGT  --- 相当于把当前的TGT缓存到暂存表中
     */
    public void saveCurrentTGT(String tgt) throws SmfSdkException {
        String userId = LiteCertSSOImpl.ismf.sdk.getUserInfoCfg().uid;
        // An empty uid throws rather than caching the ticket under an empty key; a null tgt throws
        // NullPointerException from put.
        if (!TextUtils.isEmpty(userId)) {
            tgtCacheMap.put(userId, tgt);
        } else {
            throw new SmfSdkException("get tgt without init sdk?check what's wrong!");
        }
    }

    /**
     * Overwrites any ticket already stored for this id without checking the current user.
     */
    public void setTGT(String userId, String tgt) {
        tgtCacheMap.put(userId, tgt);
    }
}
