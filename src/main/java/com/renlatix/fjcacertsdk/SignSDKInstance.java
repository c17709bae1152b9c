/*
 * Runs signing, verification, hashing and symmetric encryption for the caller through one shared
 * instance, with each operation running on a background thread. getInstance builds the singleton,
 * stores credentials in BjcyUtils and links a main-thread UIHandler to a SignSdkMessageHandler.
 * PKCS7Sign and the dataSign overloads record the data to sign and signType, then initialize the
 * key device. InitializeCallBack starts the matching task when the device reports SAR_OK.
 * Otherwise it asks BjcyUtils.deleteCyData whether stored data was removed, and answers "0009" or
 * "0001".
 */
package com.renlatix.fjcacertsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.mkey.MKeyWithPin;
import com.renlatix.fjcacertsdk.utils.LogUtils;
import com.renlatix.itf.DataSignCallBack;
import com.renlatix.itf.EnDeCallBack;
import com.renlatix.itf.HashCallBack;
import com.renlatix.itf.PKCS7CallBack;

public class SignSDKInstance {
    private static SignSDKInstance instance;

    private MKeyWithPin mKey;
    //签名回调
    private PKCS7CallBack pkcs7CallBack;
    //数据签名回调
    private DataSignCallBack dataSignCallBack;

    private Context context;

    /**
     * Bound to the main looper, so task messages are handled on the UI thread.
     */
    private UIHandler uiHandler = new UIHandler(Looper.getMainLooper());

    private String idCard;
    private String dataInfo;
    private boolean flag;
    //1: PKCS7签名, 2: 数据签名
    private int signType = 0;
    /**
     * Eleven constants holding the values 3 through 13, each equal to the number in its name.
     */
    private final int stateCode3 = 3;
    private final int stateCode4 = 4;
    private final int stateCode5 = 5;
    private final int stateCode6 = 6;
    private final int stateCode7 = 7;
    private final int stateCode8 = 8;
    private final int stateCode9 = 9;
    private final int stateCode10 = 10;
    private final int stateCode11 = 11;
    private final int stateCode12 = 12;
    private final int stateCode13 = 13;



    /**
     * Static accessors for the given instance's private fields; a null instance throws
     * NullPointerException.
     */
    public static DataSignCallBack getDataSignCallBack(SignSDKInstance signSDKInstance) {
        return signSDKInstance.dataSignCallBack;
    }

    public static Context getContext(SignSDKInstance signSDKInstance) {
        return signSDKInstance.context;
    }

    public static String getDataInfo(SignSDKInstance signSDKInstance) {
        return signSDKInstance.dataInfo;
    }

    public static boolean isFlag(SignSDKInstance signSDKInstance) {
        return signSDKInstance.flag;
    }

    public static String getIdCard(SignSDKInstance signSDKInstance) {
        return signSDKInstance.idCard;
    }

    public static UIHandler getUiHandler(SignSDKInstance signSDKInstance) {
        return signSDKInstance.uiHandler;
    }

    public static PKCS7CallBack getPkcs7CallBack(SignSDKInstance signSDKInstance) {
        return signSDKInstance.pkcs7CallBack;
    }

    /**
     * A public field, so other code can read or fill it directly.
     */
    public Bundle bundle = new Bundle();

    public SignSDKInstance(){}

    /**
     * Credentials go into BjcyUtils only when the instance is first created; initKTSDK still runs
     * with mContext on every call.
     */
    public static SignSDKInstance getInstance(Context mContext, String mBusinessUserName, String mBusinessNO, String mBusinessKey, String mCertApplyNO) {
        if (instance == null) {
            // Locks on the interned literal "sync", the same object that
            // SignMoreSDKInstance.getInstance locks on.
            synchronized ("sync") {
                if (instance == null) {
                    BjcyUtils.mBusinessUserName = mBusinessUserName;
                    BjcyUtils.mBusinessNO = mBusinessNO;
                    BjcyUtils.mBusinessKey = mBusinessKey;
                    BjcyUtils.mCertApplyNO = mCertApplyNO;
                    instance = new SignSDKInstance();
                    instance.uiHandler.setHandler(new SignSdkMessageHandler(instance));
                }
            }
        }

        BjcyUtils.initKTSDK(mContext);

        return instance;
    }

    /**
     * signType 1 starts Pkcs7SignTask and 2 starts SignDataTask; 0, before any sign call, is only
     * logged.
     */
    public void InitializeCallBack(ResultVo resultVo) {
        if (signType == 1) {
            if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                new Thread(new Pkcs7SignTask(this)).start();
            } else {
                // When deleteCyData returns true, the caller is told to apply for a certificate
                // again with code "0009" instead of the generic "0001".
                if (BjcyUtils.deleteCyData(context, resultVo.getResultDesc())) {
                    pkcs7CallBack.PKCS7SignCallBack("0009", "请重新申请证书");
                } else {
                    pkcs7CallBack.PKCS7SignCallBack("0001", "初始化设备失败:" + resultVo.getResultDesc());
                }

            }
        } else if (signType == 2) {
            if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                new Thread(new SignDataTask(this)).start();
            } else {
                if (BjcyUtils.deleteCyData(context, resultVo.getResultDesc())) {
                    dataSignCallBack.dataSignCallBack("0009", "请重新申请证书");
                } else {
                    dataSignCallBack.dataSignCallBack("0001", "初始化设备失败:" + resultVo.getResultDesc());
                }

            }
        } else {
            LogUtils.d("InitializeCallBack", "初始化找不到类型:" + signType);
        }
    }

    /**
     * 解析pkcs7信息
     * @param pkcs7CallBack 回调函数
     * @param pkcs7Str PKCS7信息
     * @param msgType 消息类型
     */
    public void PKCS7Info(PKCS7CallBack pkcs7CallBack, final String pkcs7Str, final int msgType) {
        new Thread(new Pkcs7InfoTask(this, pkcs7Str, msgType, pkcs7CallBack)).start();
    }

    /**
     * 签名接口
     * @param context 执行上下文
     * @param flag 标志位
     * @param idCard 用户ID
     * @param dataInfo 签名数据
     */
    public void PKCS7Sign(Object context, boolean flag, String idCard, String dataInfo) {
        // The context must be both a Context and a PKCS7CallBack, or the casts throw
        // ClassCastException.
        this.context = (Context)context;
        this.pkcs7CallBack = (PKCS7CallBack)context;

        this.dataInfo = dataInfo;
        this.idCard = idCard;
        this.flag = flag;
        // Recorded before init, so that InitializeCallBack picks the PKCS7 branch.
        signType = 1;

        /**
         * 初始化mkey设备
         */
        this.mKey = BjcyUtils.init(this.context);
        // Uses the one-argument init, with no idCard; a null key is reported at once, and
        // otherwise the result comes through InitializeCallBack.
        if (this.mKey == null) {
            pkcs7CallBack.PKCS7SignCallBack("0001", "初始化失败");
        }
    }

    /**
     * 验签
     *
     * @param pkcs7CallBack  回调函数
     * @param pkcs7Str       PKCS7信息
     * @param signatureOri 待验签比较信息
     */
    public void PKCS7Verify(PKCS7CallBack pkcs7CallBack, final String pkcs7Str, final String signatureOri) {
        new Thread(new VerifyPkcs7Task(this, pkcs7Str, signatureOri, pkcs7CallBack)).start();
    }

    /**
     * 文本摘要
     * @param hashCallBack 回调函数
     * @param hashType 摘要算法
     * @param textInfo 摘要文本
     */
    public void hashData(HashCallBack hashCallBack, int hashType, final String textInfo) {
        // Each call starts its own thread and reports only through the callback given here.
        new Thread(new HashDataTask(this, textInfo, hashType, hashCallBack)).start();
    }
    /**
     * 文件摘要
     * @param hashCallBack 回调函数
     * @param hashType 摘要算法
     * @param filePath 文件路径
     */
    public void hashFile(HashCallBack hashCallBack, int hashType, final String filePath) {
        new Thread(new HashFileTask(this, hashType, filePath, hashCallBack)).start();
    }

    /**
     * 签名接口
     * @param context 执行上下文
     * @param idCard 用户ID
     * @param dataInfo 签名数据
     */
    public void dataSign(Object context, String idCard, String dataInfo) {
        // The context must also implement DataSignCallBack.
        this.context = (Context)context;
        this.dataSignCallBack = (DataSignCallBack)context;

        this.dataInfo = dataInfo;
        this.idCard = idCard;
        signType = 2;

        /**
         * 初始化mkey设备
         */
        this.mKey = BjcyUtils.init(this.context);
        if (this.mKey == null) {
            dataSignCallBack.dataSignCallBack("0001", "初始化失败");
        }
    }

    /**
     * 签名接口
     * @param context 执行上下文
     * @param idCard 用户ID
     * @param dataInfo 签名数据
     * @param dataSignCallBack 回调函数
     */
    public void dataSign(Object context, String idCard, String dataInfo, DataSignCallBack dataSignCallBack) {
        // This overload takes the callback separately, so the context only needs to be a Context.
        this.context = (Context)context;
        this.dataSignCallBack = dataSignCallBack;

        this.dataInfo = dataInfo;
        this.idCard = idCard;
        // Replaces a pending signType of 1, so the latest sign call decides the branch
        // InitializeCallBack takes.
        signType = 2;

        /**
         * 初始化mkey设备
         */
        this.mKey = BjcyUtils.init(this.context);
        if (this.mKey == null) {
            this.dataSignCallBack.dataSignCallBack("0001", "初始化失败");
        }
    }

    /**
     * 验签
     *
     * @param context  执行上下文
     * @param filePath 文件路径
     * @param signatureOri 待验签比较信息
     * @param data 文件内容
     */
    public void verifySign(Object context, String filePath, String signatureOri, byte[] data) {
        // Replaces the dataSignCallBack stored by an earlier dataSign call, since both write the
        // same field.
        this.context = (Context)context;
        this.dataSignCallBack = (DataSignCallBack)context;

        // No callback is passed to the task; the one stored above is on this instance, which the
        // task receives.
        new Thread(new VerifyDataTask(this, filePath, signatureOri, data)).start();
    }

    /**
     * 文件对称加密
     *
     * @param enDeCallBack  回调函数
     * @param fjName        文件全路径名称
     * @param encryptAlg    加密算法
     * @param encryptKey      加密密钥
     */
    public void encryptFile(EnDeCallBack enDeCallBack, int encryptAlg, final String encryptKey, final String fjName, final String encryptFjName) {
        // File and data cipher calls each run on a fresh thread and reply through the callback
        // argument.
        new Thread(new EncryptFileTask(this, encryptKey, encryptAlg, enDeCallBack, fjName, encryptFjName)).start();
    }

    /**
     * 文件对称解密
     *
     * @param enDeCallBack  回调函数
     * @param fjName        文件全路径名称
     * @param decryptAlg    解密算法
     * @param decryptKey      解密密钥
     */
    public void decryptFile(EnDeCallBack enDeCallBack, int decryptAlg, final String decryptKey, final String fjName, final String decryptFjName) {
        new Thread(new DecryptFileTask(this, decryptKey, decryptAlg, enDeCallBack, fjName, decryptFjName)).start();
    }


    /**
     * 对称加密数据
     * @param enDeCallBack 回调函数
     * @param encryptAlg    加密算法
     * @param encryptKey      加密密钥
     * @param plainText 数据原文
     */
    public void encryptData(EnDeCallBack enDeCallBack, int encryptAlg, final String encryptKey, final String plainText) {
        new Thread(new EncryptDataTask(this, encryptKey, encryptAlg, enDeCallBack, plainText)).start();
    }

    /**
     * 对称解密数据
     * @param decDataCallBack 回调函数
     * @param decryptAlg    解密算法
     * @param decryptKey      解密密钥
     * @param ciphertext 解密数据密文
     */
    public void decryptData(EnDeCallBack decDataCallBack, int decryptAlg, final String decryptKey, final String ciphertext) {
        new Thread(new DecryptDataTask(this, decryptKey, decryptAlg, decDataCallBack, ciphertext)).start();
    }

}
