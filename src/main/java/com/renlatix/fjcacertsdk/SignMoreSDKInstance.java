/*
 * Runs signing, verification, hashing and symmetric encryption for the caller through one shared
 * instance, with each operation running on a new background thread. getInstance creates the
 * singleton, stores the business credentials in BjcyUtils and attaches a SignMoreMessageHandler to
 * a main-thread UIHandler. PKCS7Sign and dataSign first record the caller's state and signType and
 * then initialize the key device with BjcyUtils.init. InitializeCallBack then reads signType to
 * start the matching task or report failure. The other operations hand their arguments straight to
 * a task thread and report through the callback passed in.
 */
package com.renlatix.fjcacertsdk;

import android.content.Context;
import android.os.Looper;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.mkey.MKeyWithPin;
import com.renlatix.fjcacertsdk.utils.LogUtils;
import com.renlatix.itf.DataSignCallBack;
import com.renlatix.itf.EnDeCallBack;
import com.renlatix.itf.HashCallBack;
import com.renlatix.itf.PKCS7CallBack;

public class SignMoreSDKInstance  {
    /**
     * Set once by getInstance; every later call returns this same object.
     */
    private static SignMoreSDKInstance instance;

    private MKeyWithPin mKey;
    //签名回调
    private PKCS7CallBack pkcs7CallBack;
    //数据签名回调
    private DataSignCallBack dataSignCallBack;

    private Context context;

    /**
     * Bound to the main looper, so messages posted by background tasks are handled on the UI
     * thread.
     */
    private UIHandler uiHandler = new UIHandler(Looper.getMainLooper());

    private String idCard;
    private String extraData;
    private String extraInfo;
    private boolean flag;

    //1: PKCS7签名, 2: 数据签名
    private int signType = 0;
    /**
     * Ten constants holding the values 3 through 12, each equal to the number in its name.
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



    /**
     * These static accessors read private state of the given instance; a null argument throws
     * NullPointerException.
     */
    public static DataSignCallBack getDataSignCallBack(SignMoreSDKInstance signSDKInstance) {
        return signSDKInstance.dataSignCallBack;
    }

    public static Context getContext(SignMoreSDKInstance signSDKInstance) {
        return signSDKInstance.context;
    }

    public static String getIdCard(SignMoreSDKInstance signSDKInstance) {
        return signSDKInstance.idCard;
    }

    public static String getExtraData(SignMoreSDKInstance signSDKInstance) {
        return signSDKInstance.extraData;
    }

    public static boolean isFlag(SignMoreSDKInstance signSDKInstance) {
        return signSDKInstance.flag;
    }

    public static String getExtraInfo(SignMoreSDKInstance signSDKInstance) {
        return signSDKInstance.extraInfo;
    }



    public static UIHandler getUiHandler(SignMoreSDKInstance signSDKInstance) {
        return signSDKInstance.uiHandler;
    }

    public static PKCS7CallBack getPkcs7CallBack(SignMoreSDKInstance signSDKInstance) {
        return signSDKInstance.pkcs7CallBack;
    }

    public SignMoreSDKInstance(){}

    /**
     * Credentials are copied into BjcyUtils only when the instance is first created, so arguments
     * passed on later calls are ignored apart from mContext.
     */
    public static SignMoreSDKInstance getInstance(Context mContext, String mBusinessUserName, String mBusinessNO, String mBusinessKey, String mCertApplyNO) {
        if (instance == null) {
            // A string literal is interned, so any code that locks on "sync", including
            // SignSDKInstance.getInstance, shares this one lock.
            synchronized ("sync") {
                if (instance == null) {
                    BjcyUtils.mBusinessUserName = mBusinessUserName;
                    BjcyUtils.mBusinessNO = mBusinessNO;
                    BjcyUtils.mBusinessKey = mBusinessKey;
                    BjcyUtils.mCertApplyNO = mCertApplyNO;
                    instance = new SignMoreSDKInstance();
                    // Attached here, once, so that messages reaching uiHandler are forwarded to a
                    // handler bound to this instance.
                    instance.uiHandler.setHandler(new SignMoreMessageHandler(instance));
                }
            }
        }

        // Runs on every call, not only on first creation.
        BjcyUtils.initKTSDK(mContext);

        return instance;
    }

    /**
     * Uses the signType set by the last PKCS7Sign or dataSign call: 1 starts the PKCS7 task, 2
     * starts the data-sign task, and any other value is only logged.
     */
    public void InitializeCallBack(ResultVo resultVo) {
        if (signType == 1) {
            if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                new Thread(new SignMorePkcs7SignTask(this)).start();
            } else {
                // Failure code "0001" together with the device's own result description.
                pkcs7CallBack.PKCS7SignCallBack("0001", "初始化设备失败:" + resultVo.getResultDesc());
            }
        } else if (signType == 2) {
            if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                new Thread(new DataSignTask(this)).start();
            } else {
                dataSignCallBack.dataSignCallBack("0001", "初始化设备失败:" + resultVo.getResultDesc());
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
        // Each call starts its own thread, with no shared signType, so these calls do not depend
        // on a pending sign.
        new Thread(new SignMorePkcs7InfoTask(this, pkcs7Str, msgType, pkcs7CallBack)).start();
    }

    /**
     * 签名接口
     * @param context 执行上下文
     * @param idCard 用户ID
     * @param flag 标志位
     * @param extraData 附加数据
     * @param extraInfo 额外信息
     */
    public void PKCS7Sign(Object context, String idCard, boolean flag, String extraInfo, String extraData) {
        // The context argument must implement both Context and PKCS7CallBack, or the casts throw
        // ClassCastException.
        this.context = (Context)context;
        this.pkcs7CallBack = (PKCS7CallBack)context;

        // Returns before any state is stored, so fields from an earlier call remain.
        if (CommonUtils.isEmpty(idCard)) {
            pkcs7CallBack.PKCS7SignCallBack("0001", "idCard为空");
            return;
        }
        this.extraData = extraData;
        this.extraInfo = extraInfo;
        this.flag = flag;
        // Set before device init, so that InitializeCallBack later starts the PKCS7 task.
        signType = 1;
        this.idCard = idCard;

        /**
         * 初始化mkey设备
         */
        this.mKey = BjcyUtils.init(this.context, idCard, false);
        // A null key means init failed at once, so the error is reported here; otherwise the
        // result arrives through InitializeCallBack.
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
        new Thread(new SignMoreVerifyPkcs7Task(this, pkcs7Str, signatureOri, pkcs7CallBack)).start();
    }

    /**
     * 文本摘要
     * @param hashCallBack 回调函数
     * @param hashType 摘要算法
     * @param textInfo 摘要文本
     */
    public void hashData(HashCallBack hashCallBack, int hashType, final String textInfo) {
        new Thread(new SignMoreHashDataTask(this, textInfo, hashType, hashCallBack)).start();
    }
    /**
     * 文件摘要
     * @param hashCallBack 回调函数
     * @param hashType 摘要算法
     * @param filePath 文件路径
     */
    public void hashFile(HashCallBack hashCallBack, int hashType, final String filePath) {
        new Thread(new SignMoreHashFileTask(this, hashType, filePath, hashCallBack)).start();
    }

    /**
     * 签名接口
     * @param context 执行上下文
     * @param idCard 用户ID
     * @param extraInfo 额外信息
     * @param extraData 附加数据
     */
    public void dataSign(Object context, String idCard, String extraInfo, String extraData) {
        // The context must also implement DataSignCallBack for this cast to succeed.
        this.context = (Context)context;
        this.dataSignCallBack = (DataSignCallBack)context;

        if (CommonUtils.isEmpty(idCard)) {
            dataSignCallBack.dataSignCallBack("0001", "idCard为空");
            return;
        }
        this.extraData = extraData;
        this.extraInfo = extraInfo;
        // Overwrites a pending value of 1, so whichever sign call came last decides which task
        // InitializeCallBack starts.
        signType = 2;
        this.idCard = idCard;

        /**
         * 初始化mkey设备
         */
        this.mKey = BjcyUtils.init(this.context, idCard, false);
        // Reported with the same "0001" code used for an empty idCard.
        if (this.mKey == null) {
            dataSignCallBack.dataSignCallBack("0001", "初始化失败");
        }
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
        // Each file or data cipher call runs on its own thread and reports through the callback it
        // was given.
        new Thread(new SignMoreEncryptFileTask(this, encryptKey, encryptAlg, enDeCallBack, fjName, encryptFjName)).start();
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
        new Thread(new SignMoreDecryptFileTask(this, decryptKey, decryptAlg, enDeCallBack, fjName, decryptFjName)).start();
    }


    /**
     * 对称加密数据
     * @param enDeCallBack 回调函数
     * @param encryptAlg    加密算法
     * @param encryptKey    加密密钥
     * @param plainText     数据原文
     */
    public void encryptData(EnDeCallBack enDeCallBack, int encryptAlg, final String encryptKey, final String plainText) {
        new Thread(new SignMoreEncryptDataTask(this, encryptKey, encryptAlg, enDeCallBack, plainText)).start();
    }

    /**
     * 对称解密数据
     * @param decDataCallBack 回调函数
     * @param decryptAlg    解密算法
     * @param decryptKey      解密密钥
     * @param ciphertext 解密数据密文
     */
    public void decryptData(EnDeCallBack decDataCallBack, int decryptAlg, final String decryptKey, final String ciphertext) {
        new Thread(new SignMoreDecryptDataTask(this, decryptKey, decryptAlg, decDataCallBack, ciphertext)).start();
    }

}
