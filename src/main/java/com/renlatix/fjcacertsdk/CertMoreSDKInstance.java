/*
 * Singleton entry point for certificate work on a PIN-protected key container: applying for a
 * certificate, deleting it, changing its PIN, reading stored certificate details and sending a
 * message. applyCert and sendMessage check their inputs and then hand the work to a task on a new
 * thread. deleteCert and updateCertPwd check per-idCard preferences, record the step in operType
 * and call BjcyUtils.init. InitializeCallBack then picks its branch from operType, so operType,
 * mKey, context, idCard and the passwords must be set before that result is handled. In the apply
 * branch, applyUserCert is started, and ApplyUserCertCallBack reads the new certificate and starts
 * a save task; the static accessors expose instance fields to the handler and tasks.
 */
package com.renlatix.fjcacertsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.renlelio.mkey.sof.certoper.CertOperWithPin;
import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.mkey.MKeyWithPin;
import com.renlatix.itf.ApplyCertCallBack;
import com.renlatix.itf.GetMessageCallBack;
import com.renlatix.itf.OperCallBack;
import com.renlatix.utils.AppConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CertMoreSDKInstance {

    private final int stepInit = 0;//初始化设备
    private final int stepDelete = 1;//删除证书
    private final int stepUpdatePwd = 2;//修改口令

    /**
     * Monitor that getInstance locks on for first-time creation; any code synchronizing on this
     * same interned string literal shares the lock.
     */
    public static final String sync = "sync";
    /**
     * Created lazily by getInstance and stays null until the first call.
     */
    private static CertMoreSDKInstance sharedInstance;
    private Context context;
    /**
     * Bound to the main looper, so its messages are handled on the UI thread; getInstance attaches
     * an ApplyCertMessageHandler once the instance exists.
     */
    private UIHandler uiHandler = new UIHandler(Looper.getMainLooper());
    /**
     * Set from BjcyUtils.init by the operation that starts initialization, and used afterwards by
     * both callbacks.
     */
    private MKeyWithPin mKey;
    private String password;
    /**
     * Only read in the change-PIN branch of InitializeCallBack; password holds the PIN for
     * applying or the old PIN for a change.
     */
    private String newPassword;
    private CertOperWithPin certOper;
    private int operType = 0; //操作类型 详情请查看stepInit、stepDelete、stepUpdatePwd
    private String idCard;
    private ApplyCertCallBack applyCallBack;
    private OperCallBack operCallBack;
    /**
     * Raw JSON text from applyCert; both callbacks parse it again to read name, idCard and mobile.
     */
    private String userInfo;
    private String certApplyNo;

    // Accessors for the handler and the tasks (package-level helpers of this instance's state).
    public static Context getContext(CertMoreSDKInstance instance) {
        return instance.context;
    }

    public static void setContext(CertMoreSDKInstance instance, Context context) {
        instance.context = context;
    }

    public static UIHandler getUiHandler(CertMoreSDKInstance instance) {
        return instance.uiHandler;
    }

    public static MKeyWithPin getMKey(CertMoreSDKInstance instance) {
        return instance.mKey;
    }

    public static void setMKey(CertMoreSDKInstance instance, MKeyWithPin mKey) {
        instance.mKey = mKey;
    }

    public static ApplyCertCallBack getApplyCallBack(CertMoreSDKInstance instance) {
        return instance.applyCallBack;
    }

    public static void setApplyCallBack(CertMoreSDKInstance instance, ApplyCertCallBack callBack) {
        instance.applyCallBack = callBack;
    }

    public static String getUserInfo(CertMoreSDKInstance instance) {
        return instance.userInfo;
    }

    public static String getCertApplyNo(CertMoreSDKInstance instance) {
        return instance.certApplyNo;
    }

    public static void setCertApplyNo(CertMoreSDKInstance instance, String certApplyNo) {
        instance.certApplyNo = certApplyNo;
    }

    /** Back to the apply step, so InitializeCallBack takes the apply branch. */
    public static void resetOperType(CertMoreSDKInstance instance) {
        // Without this reset, operType keeps the last delete or change step and the next
        // initialization result would go to that branch.
        instance.operType = instance.stepInit;
    }

    public static CertMoreSDKInstance getInstance(String mBusinessUserName,
                                          String mBusinessNO,
                                          String mBusinessKey,
                                          String mCertApplyNO) {
        // The arguments only matter on the first call, when they are copied into static BjcyUtils
        // fields; later calls return the existing instance and ignore them.
        if (sharedInstance == null) {
            synchronized (sync) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (sharedInstance == null) {

                    BjcyUtils.mBusinessUserName = mBusinessUserName;
                    BjcyUtils.mBusinessNO = mBusinessNO;
                    BjcyUtils.mBusinessKey = mBusinessKey;
                    BjcyUtils.mCertApplyNO = mCertApplyNO;
                    sharedInstance = new CertMoreSDKInstance();
                    // The handler gets this instance so that results posted to the main thread can
                    // reach its state.
                    sharedInstance.uiHandler.setHandler(new ApplyCertMessageHandler(sharedInstance));
                }
            }
        }
        return sharedInstance;
    }


    /**
     * 申请证书
     *
     * @param callBack 接口
     * @param userInfo 以json字符串传输，包括“idCard”、“name”、“mobile”
     * @param pwd      口令
     * @param type     申请类型
     */
    public void applyCert(Object callBack, String userInfo, String pwd, int type) {
        this.password = pwd;
        this.userInfo = userInfo;
        // Each rejection is reported through the callback on the calling thread with code 0001,
        // and no background work starts unless all three checks pass.
        if (CommonUtils.isEmpty(userInfo)) {
            ((ApplyCertCallBack) callBack).applyCertCallBack("0001", "参数为空");
            return;
        }
        if (CommonUtils.isEmpty(pwd)) {
            ((ApplyCertCallBack) callBack).applyCertCallBack("0001", "密码为空");
            return;
        }
        // Whole-string match of 6 to 8 ASCII letters or digits: abc123 passes, abc12 (five
        // characters) and abc-1234 fail.
        String regexBetween6AND8 = "[a-zA-Z0-9]{6,8}";
        Pattern patternBetween6AND8 = Pattern.compile(regexBetween6AND8);
        Matcher matcherBetween6AND8 = patternBetween6AND8.matcher(pwd);
        if (!matcherBetween6AND8.matches()) {
            ((ApplyCertCallBack) callBack).applyCertCallBack("0001", "请输入6至8位由数字字母组成的口令");
            return;
        }
        // The rest runs on a new thread, so applyCert returns before the application finishes.
        new Thread(new CertMoreApplyCertTask(this, userInfo, callBack, type)).start();
    }

    /**
     * 删除证书
     *
     * @param callBack 接口
     * @param idCard   用户识别IDcard，不能为空，否则无法区分用户
     */
    public void deleteCert(Object callBack, String idCard) {
        // callBack must be both a Context and an OperCallBack, otherwise the casts throw
        // ClassCastException.
        context = (Context) callBack;
        // Each user has a separate preferences file named certMessage followed by the idCard.
        SharedPreferences preferences = context.getSharedPreferences(Contents.certMessage + idCard, Context.MODE_PRIVATE);
        this.operCallBack = (OperCallBack) callBack;
        if (CommonUtils.isEmpty(idCard)) {
            operCallBack.deleteCertCallBack("0001", "idCard为空");
            return;
        }
        // A stored certificate name is the only evidence checked that a certificate exists for
        // this user.
        String certName = preferences.getString(Contents.certName, null);
        if (CommonUtils.isEmpty(certName)) {
            operCallBack.deleteCertCallBack("0001", "证书不存在");
            return;
        }
        this.idCard = idCard;
        // Set before init so that InitializeCallBack takes the delete branch when it later
        // receives the initialization result.
        operType = stepDelete;
        // Only a null key is reported here; the actual deletion happens in InitializeCallBack
        // after a successful initialization.
        mKey = BjcyUtils.init(context, idCard, false);
        if (mKey == null) {
            operCallBack.deleteCertCallBack("0001", "初始化失败");
        }
    }

    /**
     * 修改口令
     *
     * @param callBack 接口
     * @param idCard   用户识别IDcard，不能为空，否则无法区分用户
     * @param oldPwd   原口令
     * @param newPwd   新口令
     */
    public void updateCertPwd(Object callBack, String idCard, String oldPwd, String newPwd) {
        context = (Context) callBack;
        SharedPreferences preferences = context.getSharedPreferences(Contents.certMessage + idCard, Context.MODE_PRIVATE);
        this.operCallBack = (OperCallBack) callBack;
        if (CommonUtils.isEmpty(idCard)) {
            operCallBack.updatePwdCallBack("0001", "idCard为空");
            return;
        }
        String certName = preferences.getString(Contents.certName, null);
        if (CommonUtils.isEmpty(certName)) {
            operCallBack.updatePwdCallBack("0001", "证书不存在");
            return;
        }
        // The step and both PINs are kept in fields because modifyPIN only runs later, in
        // InitializeCallBack.
        operType = stepUpdatePwd;
        password = oldPwd;
        newPassword = newPwd;
        this.idCard = idCard;
        mKey = BjcyUtils.init(context, idCard, false);
        if (mKey == null) {
            operCallBack.updatePwdCallBack("0001", "初始化失败");
        }
    }

    /**
     * 获取证书信息
     *
     * @param callBack 接口
     * @param idCard   用户识别IDcard
     */
    public void getCertMessage(Object callBack, String idCard) {
        // Runs to completion synchronously and uses a local Context, leaving the context field
        // unchanged.
        Context context = (Context) callBack;
        SharedPreferences preferences = context.getSharedPreferences(Contents.certMessage + idCard, Context.MODE_PRIVATE);
        GetMessageCallBack messageCallBack = (GetMessageCallBack) callBack;
        if (CommonUtils.isEmpty(idCard)) {
            messageCallBack.getCertMessageCallBack("0001", "idCard为空");
            return;
        }
        String certName = preferences.getString(Contents.certName, null);
        if (CommonUtils.isEmpty(certName)) {
            messageCallBack.getCertMessageCallBack("0001", "证书不存在");
            return;
        }
        // The value 3 matches none of stepInit, stepDelete or stepUpdatePwd, so an initialization
        // result handled afterwards falls through InitializeCallBack with no action.
        operType = 3;
        mKey = BjcyUtils.init(context, idCard, false);
        if (mKey == null) {
            messageCallBack.getCertMessageCallBack("0001", "初始化失败");
            return;
        }
        // These stay empty if reading from the key fails, and the reply still reports success with
        // a blank begin, end and serial.
        String begin = "", end = "", certSn = "";
        String[] certMessage = new String[3];
        // A null return is treated as success, with certMessage filled as begin date, end date,
        // serial; the serial is then saved again in encrypted form, together with an encrypted
        // marker under certSn_EncryptedState.
        if (BjcyUtils.getValidityDateSn(context, idCard, certMessage) == null) {
            begin = certMessage[0];
            end = certMessage[1];
            certSn = certMessage[2];
            String encryptedCertSn = CommonUtils.encryptSPInfo(context, certSn);
            String certSnEncryptedState = CommonUtils.encryptSPInfo(context, "certSn_EncryptedState");
            SharedPreferences preferences1 = context.getSharedPreferences(Contents.certMessage + idCard, Context.MODE_PRIVATE);
            preferences1.edit().putString(Contents.certSn, encryptedCertSn).putString(Contents.certSn_EncryptedState, certSnEncryptedState).commit();
        }
        JSONObject infoObj = new JSONObject();
        try {
            String mName, mIdCard, mMobile, mBfz;
            // Any non-blank cert_EncryptedState means the profile fields were stored encrypted and
            // are decrypted; otherwise they are returned as stored, and a missing value decrypts
            // to an empty string.
            String cert_EncryptedState = preferences.getString(Contents.cert_EncryptedState, null);
            if (!CommonUtils.isEmpty(cert_EncryptedState)) {
                mName = CommonUtils.decryptedSPInfo(context, preferences.getString(Contents.certName, null));
                mIdCard = CommonUtils.decryptedSPInfo(context, preferences.getString(Contents.certIdCard, null));
                mMobile = CommonUtils.decryptedSPInfo(context, preferences.getString(Contents.certMobile, null));
                mBfz = CommonUtils.decryptedSPInfo(context, preferences.getString(Contents.certBfz, null));
            } else {
                mName = preferences.getString(Contents.certName, null);
                mIdCard = preferences.getString(Contents.certIdCard, null);
                mMobile = preferences.getString(Contents.certMobile, null);
                mBfz = preferences.getString(Contents.certBfz, null);
            }
            infoObj.put("name", mName);
            infoObj.put("idCard", mIdCard);
            infoObj.put("mobile", mMobile);
            infoObj.put("bfz", mBfz);
            infoObj.put("begin", begin);
            infoObj.put("end", end);
            // The key type is fixed text and is not read from the certificate.
            infoObj.put("type", "SM2");
            infoObj.put("certSn", certSn);
        } catch (JSONException e) {
            e.printStackTrace();
            messageCallBack.getCertMessageCallBack("0002", "转换json数据有误");
            return;
        }
        // On success the message argument carries the JSON text instead of a description.
        messageCallBack.getCertMessageCallBack("0000", infoObj.toString());
    }

    /**
     * 发送消息
     *
     * @param callBack 接口
     * @param msgInfo  要发送的信息
     */
    public void sendMessage(ApplyCertCallBack callBack, String msgInfo, int type) {
        if (CommonUtils.isEmpty(msgInfo)) {
            callBack.sendMessageCallBack("0001", "参数为空");
            return;
        }
        // Only the empty check on msgInfo runs on the calling thread; the check itself runs on a
        // new thread.
        new Thread(new CheckUserTask(this, type, msgInfo, callBack)).start();
    }

    //初始化设备回调
    public void InitializeCallBack(ResultVo resultVo) {
        String resultCode;
        String resultDesc;
        // The branch follows operType as set by the method that started initialization, and any
        // other value does nothing.
        if (operType == stepInit) {
            if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                try {
                    JSONObject object = new JSONObject(userInfo);
                    String name = object.getString("name");
                    // Requests an operation object for the stored apply number and the user's
                    // name, with SM2_1, 256 and false passed as they stand.
                    certOper = mKey.setContext(context).getCertOperInstance(BjcyUtils.mCertApplyNO, name, "SM2_1", 256, false);
                    if (certOper == null) {
                        resultCode = "0001";
                        resultDesc = "获取证书操作类实例失败";
                        applyCallBack.applyCertCallBack(resultCode, resultDesc);
                        return;
                    }
                    // Any existing key is deleted only after the operation object was obtained,
                    // and before the new application.
                    mKey.setContext(context).deleteKey();
                    //密钥初始化成功后执行申请证书
                    User user = new User();
                    user.setUserName(name);
                    user.setCardType(ParamConstant.CARD_IDENTITY);
                    user.setCardNo(object.getString("idCard"));
                    user.setMobile(object.getString("mobile"));
                    // Nothing is reported to the caller here on success; the outcome is handled
                    // from an ApplyCertResultVo in ApplyUserCertCallBack.
                    certOper.setContext(context).applyUserCert(user, password, 12, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                    applyCallBack.applyCertCallBack("0002", "转换json数据有误");
                }
            } else {
                // When deleteCyData returns true for the failure description, the caller gets
                // ERROR0009, meaning apply again; otherwise the caller gets 0001 with the
                // description appended.
                if (BjcyUtils.deleteCyData(context, resultVo.getResultDesc()))
                    applyCallBack.applyCertCallBack(Contents.ERROR0009, "请重新申请证书");
                else
                    applyCallBack.applyCertCallBack("0001", "初始化设备失败:" + resultVo.getResultDesc());
            }
        } else if (operType == stepDelete) {
            if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                SharedPreferences preferences = context.getSharedPreferences(Contents.certMessage + idCard, Context.MODE_PRIVATE);
                // Local data is wiped only after the key is deleted: the idCard's preference file
                // is cleared, the saved encrypted password is emptied and fingerprint login is
                // turned off.
                if (mKey.setContext(context).deleteKey()) {
                    preferences.edit().clear().commit();
                    AppConfig.getInstance(context, idCard).setPasswordEncrypted("");
                    AppConfig.getInstance(context, idCard).setFingerprintsIdString("");
                    AppConfig.getInstance(context, idCard).setFingerprintsLoginOpen(false);
                    operCallBack.deleteCertCallBack("0000", "清除成功");
                } else {
                    operCallBack.deleteCertCallBack("0001", "清除失败");
                }
            } else {
                // Same failure handling as in the apply branch, reported through
                // deleteCertCallBack.
                if (BjcyUtils.deleteCyData(context, resultVo.getResultDesc()))
                    operCallBack.deleteCertCallBack(Contents.ERROR0009, "请重新申请证书");
                else
                    operCallBack.deleteCertCallBack("0001", "初始化设备失败:" + resultVo.getResultDesc());
            }
        } else if (operType == stepUpdatePwd) {
            if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                // A false return is reported as a possibly wrong old PIN; on success the saved
                // password and fingerprint settings are reset as in delete.
                if (mKey.setContext(context).modifyPIN(password, newPassword)) {
                    AppConfig.getInstance(context, idCard).setPasswordEncrypted("");
                    AppConfig.getInstance(context, idCard).setFingerprintsIdString("");
                    AppConfig.getInstance(context, idCard).setFingerprintsLoginOpen(false);
                    operCallBack.updatePwdCallBack("0000", "修改口令成功");
                } else {
                    operCallBack.updatePwdCallBack("0001", "修改口令失败,请确认原密码是否有误");
                }
            } else {
                // Same failure handling as in the apply branch, reported through
                // updatePwdCallBack.
                if (BjcyUtils.deleteCyData(context, resultVo.getResultDesc()))
                    operCallBack.updatePwdCallBack(Contents.ERROR0009, "请重新申请证书");
                else
                    operCallBack.updatePwdCallBack("0001", "初始化设备失败:" + resultVo.getResultDesc());
            }
        }
    }

    //申请证书回调
    public void ApplyUserCertCallBack(ApplyCertResultVo resultVo) {
        String resultCode;
        String resultDesc;
        if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            String[] certMessage = new String[3];
            // A non-null return means failure; this overload takes no Context or idCard, and a
            // failure here or in getCertDN deletes the key and reports 0001.
            if (BjcyUtils.getValidityDateSn(certMessage) != null) {
                mKey.setContext(context).deleteKey();
                resultCode = "0001";
                resultDesc = "获取证书信息失败";
                applyCallBack.applyCertCallBack(resultCode, resultDesc);
                return;
            }
            String[] issuerName = new String[1];
            if (BjcyUtils.getCertDN(issuerName) != null) {
                mKey.setContext(context).deleteKey();
                resultCode = "0001";
                resultDesc = "获取证书信息失败2";
                applyCallBack.applyCertCallBack(resultCode, resultDesc);
                return;
            }
            String stringBeginDate = certMessage[0];
            String stringEndDate = certMessage[1];
            String certSerialNumber = certMessage[2];
            // The first element filled by getCertDN.
            String CN = issuerName[0];
            String applicationNumber = resultVo.getApplicationNo();
            String identityCard = "", mName = "", mMobile = "";
            // A JSON error is only logged, and the save still starts with empty strings for the
            // fields that were not read.
            try {
                JSONObject object = new JSONObject(userInfo);
                mName = object.getString("name");
                identityCard = object.getString("idCard");
                mMobile = object.getString("mobile");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The save runs on a new thread, and this method reports nothing itself on the success
            // path.
            new Thread(new CertMoreXrSaveTask(this, certSerialNumber, stringBeginDate, stringEndDate, applicationNumber,
                    mMobile, mName, identityCard, CN)).start();
        } else {
            resultCode = "0001";
            resultDesc = "申请证书失败:" + resultVo.getResultDesc();
            applyCallBack.applyCertCallBack(resultCode, resultDesc);
        }
    }
}
