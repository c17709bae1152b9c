/*
 * Acts as a process-wide front end for an on-device certificate key store: it checks caller input,
 * keeps the shared context, key-store handle, PINs and callbacks in fields, and starts work either
 * on new threads (apply, send code) or by initializing the store through BjcyUtils.init.
 * InitializeCallBack, when invoked, branches on operState to finish an application, a deletion, a
 * PIN change or an export, and ApplyUserCertCallBack reads the new certificate and hands its
 * details to a background save task. Certificate details are kept in the "certMessage"
 * preferences, either plain or encrypted, and getCertMessage returns them as JSON. Each entry
 * method must set operState and its callback fields before InitializeCallBack runs, because the
 * callback reads them without null checks.
 */
package com.renlatix.fjcacertsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;

import com.renlelio.mkey.sof.certoper.CertOperWithPin;
import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.entity.UserCert;
import com.renlelio.mkey.sof.mkey.MKeyWithPin;
import com.renlatix.fjcacertsdk.utils.LogUtils;
import com.renlatix.itf.ApplyCertCallBack;
import com.renlatix.itf.DeleteCertCallBack;
import com.renlatix.itf.GetMessageCallBack;
import com.renlatix.itf.OperCallBack;
import com.renlatix.itf.UpdatePwdCallBack;
import com.renlatix.utils.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All operations write the fields of this one shared object, so a second operation started before
 * the first one replies replaces the first one's operState, PINs and callbacks.
 */
public class CertSDKInstance {
    /**
     * Created lazily and assigned only inside getInstance while holding the lock on sync.
     */
    private static CertSDKInstance instance;
    private MKeyWithPin mKey; // 密钥库操作类
    private CertOperWithPin certOper; // 证书操作类
    private Context context;
    private String applicationNo;
    /**
     * Monitor for the double-checked creation in getInstance.
     */
    public static final String sync = "sync";
    /**
     * Holds the new certificate's PIN after applyCert or applyCertNo, or the old PIN after
     * updateCertPwd; InitializeCallBack hands it to applyUserCert or modifyPIN.
     */
    private String password;
    /**
     * Replacement PIN, written only by updateCertPwd and read only by the update-password branch
     * of InitializeCallBack.
     */
    private String newPassword;
    /**
     * Bound to the main looper; getInstance attaches a CertMessageHandler built with this
     * instance.
     */
    private UIHandler handler = new UIHandler(Looper.getMainLooper());
    private int operState; //0申请,1清除,2更新密码,3获取证书信息,4导出证书
    /**
     * Values that InitializeCallBack compares operState against; the states for reading info (3)
     * and exporting (4) are written as plain literals elsewhere.
     */
    private final int stateInit = 0;
    private final int stateDelete = 1;
    private final int stateUpdatePwd = 2;
    /**
     * Called without a null check by the apply branch of InitializeCallBack and by
     * ApplyUserCertCallBack, so it has to be set through setApplyCertCallBack before either one
     * runs.
     */
    private ApplyCertCallBack applyCertCallBack;
    /**
     * Taken from the activity by the one-argument deleteCert, updateCertPwd and exportCert
     * overloads, and used when useNewCallBack is false.
     */
    private OperCallBack operCallBack;
    /**
     * JSON text that has to carry name, idCard and mobile; it is parsed again by
     * InitializeCallBack and by ApplyUserCertCallBack.
     */
    private String userInfo;
    /**
     * Copied into the User of each application; both stay empty unless setOrg or setUnit is
     * called.
     */
    private String org = "";
    private String unit = "";
    private DeleteCertCallBack deleteCertCallBack;
    private UpdatePwdCallBack updatePwdCallBack;
    /**
     * True while a delete or PIN change started through an overload that takes an explicit
     * callback is pending; InitializeCallBack then replies to deleteCertCallBack or
     * updatePwdCallBack instead of operCallBack, and clears the flag before each such reply.
     */
    private boolean useNewCallBack = false;

    /**
     * Starts in the apply state, so InitializeCallBack takes the apply branch until a delete, PIN
     * change, info read or export changes operState.
     */
    public CertSDKInstance() {
        operState = stateInit;
    }

    // Accessors for the handler and the tasks (package-level helpers of this instance's state).
    public static Context getContext(CertSDKInstance instance) {
        return instance.context;
    }

    public static void setContext(CertSDKInstance instance, Context context) {
        instance.context = context;
    }

    public static UIHandler getHandler(CertSDKInstance instance) {
        return instance.handler;
    }

    public static MKeyWithPin getMKey(CertSDKInstance instance) {
        return instance.mKey;
    }

    public static void setMKey(CertSDKInstance instance, MKeyWithPin mKey) {
        instance.mKey = mKey;
    }

    public static ApplyCertCallBack getApplyCertCallBack(CertSDKInstance instance) {
        return instance.applyCertCallBack;
    }

    public static void setApplyCertCallBack(CertSDKInstance instance, ApplyCertCallBack callBack) {
        instance.applyCertCallBack = callBack;
    }

    public static String getUserInfo(CertSDKInstance instance) {
        return instance.userInfo;
    }

    /**
     * Returns this instance's applicationNo, not BjcyUtils.mCertApplyNO, which is the value
     * getCertOperInstance receives.
     */
    public static String getCertApplyNo(CertSDKInstance instance) {
        return instance.applicationNo;
    }

    public static void setApplicationNo(CertSDKInstance instance, String applicationNo) {
        instance.applicationNo = applicationNo;
    }

    public static void setOrg(CertSDKInstance instance, String org) {
        instance.org = org;
    }

    public static void setUnit(CertSDKInstance instance, String unit) {
        instance.unit = unit;
    }

    /** Back to the apply state, so InitializeCallBack takes the apply branch. */
    public static void resetState(CertSDKInstance instance) {
        instance.operState = instance.stateInit;
    }

    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 初始化
     */
    public static CertSDKInstance getInstance(String mBusinessUserName, String mBusinessNO, String mBusinessKey, String mCertApplyNO) {
        // The outer test skips locking once the instance exists; the inner test stops a second
        // thread that passed the outer test at the same time from building another instance.
        if (instance == null) {
            synchronized (sync) {
                if (instance == null) {
                    // The business credentials are copied only when the instance is first built,
                    // so the arguments of every later call are ignored and the first values stay
                    // in BjcyUtils.
                    BjcyUtils.mBusinessUserName = mBusinessUserName;
                    BjcyUtils.mBusinessNO = mBusinessNO;
                    BjcyUtils.mBusinessKey = mBusinessKey;
                    BjcyUtils.mCertApplyNO = mCertApplyNO;
                    instance = new CertSDKInstance();
                    // Connects the main-looper handler to a CertMessageHandler that holds this new
                    // instance.
                    instance.handler.setHandler(new CertMessageHandler(instance));

                }
            }
        }
        return instance;
    }

    /**
     * Uses DATE_FORMAT, which gives a 19-character text: four-digit year, month and day joined by
     * hyphens, a space, then 24-hour hours, minutes and seconds.
     */
    public static String getCurrentTimeStrByFormat() {
        return getCurrentTimeStrByFormat(DATE_FORMAT);
    }

    public static String getCurrentTimeStrByFormat(String format) {
        // A new SimpleDateFormat is made on every call because that class is not thread-safe; it
        // uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date());
    }

    /**
     * Validation runs on the caller's thread and any rejection is sent at once with code 0001; the
     * activity has to implement ApplyCertCallBack, otherwise the casts in the error paths throw
     * ClassCastException.
     */
    public void applyCertNo(Object activity, String userInfo, String password) {

        // The values are stored before they are checked, so a rejected call still overwrites the
        // shared password and userInfo.
        this.password = password;
        this.userInfo = userInfo;

        if (CommonUtils.isEmpty(this.userInfo)) {
            ((ApplyCertCallBack)activity).applyCertCallBack("0001", "参数为空");
            return;
        }

        if (CommonUtils.isEmpty(this.password)) {
            ((ApplyCertCallBack)activity).applyCertCallBack("0001", "密码为空");
            return;
        }

        // matches() needs the whole PIN to fit the pattern: "abc123" (6 characters) and "Ab12Cd34"
        // (8) pass, while "abc12" (5), "abc123456" (9) and "abc_12" (underscore) fail.
        Pattern pattern = Pattern.compile("[a-zA-Z0-9]{6,8}");
        Matcher matcher = pattern.matcher(this.password);
        boolean isMatch = matcher.matches();
        if (!isMatch) {
            ((ApplyCertCallBack)activity).applyCertCallBack("0001", "请输入6至8位由数字字母组成的口令");
            return;
        }

        // The task receives this instance, the raw userInfo and the activity, and replies through
        // it from its own thread.
        new Thread(new ApplyCertByPkiNoTask(this, userInfo, activity)).start();
    }

    /**
     * 申请证书
     */
    public void applyCert(Object activity, String userInfo, String password, int applyType) {

        // The checks and messages match applyCertNo; the PIN stored here is the one the apply
        // branch of InitializeCallBack later passes to applyUserCert.
        this.password = password;
        this.userInfo = userInfo;

        if (CommonUtils.isEmpty(this.userInfo)) {
            ((ApplyCertCallBack)activity).applyCertCallBack("0001", "参数为空");
            return;
        }

        if (CommonUtils.isEmpty(this.password)) {
            ((ApplyCertCallBack)activity).applyCertCallBack("0001", "密码为空");
            return;
        }

        Pattern pattern = Pattern.compile("[a-zA-Z0-9]{6,8}");
        Matcher matcher = pattern.matcher(this.password);
        boolean isMatch = matcher.matches();
        if (!isMatch) {
            ((ApplyCertCallBack)activity).applyCertCallBack("0001", "请输入6至8位由数字字母组成的口令");
            return;
        }

        // Unlike applyCertNo, it passes applyType to ApplyCertTask; applyType is not range-checked
        // here.
        new Thread(new ApplyCertTask(this, userInfo, activity, applyType)).start();
    }

    /**
     * 更新证书密码
     */
    public void updateCertPwd(Object activity, String oldPwd, String newPwd) {
        // The activity serves as both Context and OperCallBack, and the shared context field keeps
        // it for InitializeCallBack.
        context = (Context) activity;
        SharedPreferences sharedPreferences = context.getSharedPreferences("certMessage", Context.MODE_PRIVATE);
        operCallBack = (OperCallBack) activity;
        // A device counts as having a certificate when certName in the certMessage preferences is
        // non-empty; this test comes before any PIN check.
        if (CommonUtils.isEmpty(sharedPreferences.getString("certName", null))) {
            operCallBack.updatePwdCallBack("0001", "该设备没有证书");
            return;
        }
        // operState is set before the PIN checks, so even if the call is rejected below, the next
        // InitializeCallBack takes the update-password branch.
        operState = stateUpdatePwd;

        if (CommonUtils.isEmpty(oldPwd)) {
            operCallBack.updatePwdCallBack("0001", "原口令为空");
            return;
        }

        if (CommonUtils.isEmpty(newPwd)) {
            operCallBack.updatePwdCallBack("0001", "新口令为空");
            return;
        }

        // The order of the checks decides the message: old "abc123" with new "abc123" gets the
        // same-PIN message, and "12345678" fits the pattern but is refused here first.
        if (newPwd.equals(oldPwd)) {
            operCallBack.updatePwdCallBack("0001", "您输入的新口令与原口令一致，请重新输入");
            return;
        }

        if (newPwd.equals("12345678")) {
            operCallBack.updatePwdCallBack("0001", "新口令过于简单，请您重新输入");
            return;
        }

        Pattern pattern = Pattern.compile("[a-zA-Z0-9]{6,8}");
        Matcher matcher = pattern.matcher(newPwd);
        boolean isMatch = matcher.matches();
        // Only a valid new PIN stores both PINs and initializes the store; the PIN itself is
        // changed by modifyPIN in the update-password branch of InitializeCallBack.
        if (isMatch) {
            this.password = oldPwd;
            this.newPassword = newPwd;
            mKey = BjcyUtils.init(context);
            // A non-null handle means this method sends no reply; success or failure is reported
            // only by InitializeCallBack.
            if (mKey == null) {
                operCallBack.updatePwdCallBack("0001", "初始化失败");
            }
        }else {
            operCallBack.updatePwdCallBack("0001", "请输入6至8位由数字字母组成的口令");
        }
    }

    /**
     * 更新证书密码
     */
    public void updateCertPwd(Object activity, String oldPwd, String newPwd, UpdatePwdCallBack updatePwdCallBack) {
        // Set first so that InitializeCallBack replies to the supplied callback; every early
        // return below clears the flag again, so a later activity-based call is not sent to this
        // callback.
        useNewCallBack = true;
        context = (Context) activity;
        this.updatePwdCallBack = updatePwdCallBack;
        SharedPreferences sharedPreferences = context.getSharedPreferences("certMessage", Context.MODE_PRIVATE);
        if (CommonUtils.isEmpty(sharedPreferences.getString("certName", null))) {
            useNewCallBack = false;
            // Every reply from this overload goes to the callback it was given, so the activity
            // only has to be a Context.
            this.updatePwdCallBack.updatePwdCallBack("0001", "该设备没有证书");
            return;
        }
        operState = stateUpdatePwd;

        if (CommonUtils.isEmpty(oldPwd)) {
            useNewCallBack = false;
            this.updatePwdCallBack.updatePwdCallBack("0001", "原口令为空");
            return;
        }

        if (CommonUtils.isEmpty(newPwd)) {
            useNewCallBack = false;
            this.updatePwdCallBack.updatePwdCallBack("0001", "新口令为空");
            return;
        }

        if (newPwd.equals(oldPwd)) {
            useNewCallBack = false;
            this.updatePwdCallBack.updatePwdCallBack("0001", "您输入的新口令与原口令一致，请重新输入");
            return;
        }

        if (newPwd.equals("12345678")) {
            useNewCallBack = false;
            this.updatePwdCallBack.updatePwdCallBack("0001", "新口令过于简单，请您重新输入");
            return;
        }

        Pattern pattern = Pattern.compile("[a-zA-Z0-9]{6,8}");
        Matcher matcher = pattern.matcher(newPwd);
        boolean isMatch = matcher.matches();
        if (isMatch) {
            this.password = oldPwd;
            this.newPassword = newPwd;
            mKey = BjcyUtils.init(context);
            if (mKey == null) {
                useNewCallBack = false;
                this.updatePwdCallBack.updatePwdCallBack("0001", "初始化失败");
            }
        }else {
            useNewCallBack = false;
            this.updatePwdCallBack.updatePwdCallBack("0001", "请输入6至8位由数字字母组成的口令");
        }
    }

    /**
     * 删除证书
     */
    public void deleteCert(Object activity) {
        // Same existence check as updateCertPwd; when no certificate is stored, operState stays
        // unchanged.
        context = (Context) activity;
        SharedPreferences sharedPreferences = context.getSharedPreferences("certMessage", Context.MODE_PRIVATE);
        operCallBack = (OperCallBack) activity;
        if (CommonUtils.isEmpty(sharedPreferences.getString("certName", null))) {
            operCallBack.deleteCertCallBack("0001", "该设备没有证书");
            return;
        }

        // The key is deleted and the local data cleared only later, in the delete branch of
        // InitializeCallBack.
        operState = stateDelete;

        mKey = BjcyUtils.init(context);
        if (mKey == null) {
            // After a failed init, operState stays at the delete state.
            operCallBack.deleteCertCallBack("0001", "初始化失败");
        }
    }

    /**
     * 删除证书
     */
    public void deleteCert(Object activity, DeleteCertCallBack deleteCertCallBack) {
        useNewCallBack = true;
        context = (Context) activity;
        SharedPreferences sharedPreferences = context.getSharedPreferences("certMessage", Context.MODE_PRIVATE);
        this.deleteCertCallBack = deleteCertCallBack;
        if (CommonUtils.isEmpty(sharedPreferences.getString("certName", null))) {
            useNewCallBack = false;
            this.deleteCertCallBack.deleteCertCallBack("0001", "该设备没有证书");
            return;
        }

        // As in the activity-based overload, the deletion is done in InitializeCallBack, which
        // replies to deleteCertCallBack while the flag is set.
        operState = stateDelete;

        mKey = BjcyUtils.init(context);
        if (mKey == null) {
            useNewCallBack = false;
            this.deleteCertCallBack.deleteCertCallBack("0001", "初始化失败");
        }
    }

    /**
     * 获取证书信息
     */
    public void getCertMessage(Object activity) {
        // 获取证书所在Activity
        Context context = (Context) activity;
        // The local copy saved at application time answers most of the request; the key store is
        // read only when no serial number is stored.
        SharedPreferences sharedPreferences = context.getSharedPreferences("certMessage", Context.MODE_PRIVATE);

        // 获取getMessageCallBack的实例
        GetMessageCallBack messageCallBack = (GetMessageCallBack) activity;

        // 判断本地是否存在证书
        if (CommonUtils.isEmpty(sharedPreferences.getString("certName", null))) {
            messageCallBack.getCertMessageCallBack("0001", "该设备没有证书");
            return;
        }

        //如果本地没有存储的序列号，再调用底层获取证书序列号的方法
        String certSNToBeDisplay;
        // certSnEncrypted only marks the stored serial number as encrypted: its value is tested
        // for emptiness, never compared.
        if (!CommonUtils.isEmpty(sharedPreferences.getString("certSnEncrypted", null))) {
            certSNToBeDisplay = CommonUtils.decryptedSPInfo(context, sharedPreferences.getString("certSn", null));
        } else {
            certSNToBeDisplay = sharedPreferences.getString("certSn", null);
        }
        String certBusinessNameIdcard = sharedPreferences.getString("certBusinessNameIdcard", null);
        // A null serial number triggers a read from the key store; operState is set to 3, which no
        // branch of InitializeCallBack handles.
        if (certSNToBeDisplay == null) {
            operState = 3;

            mKey = BjcyUtils.init(context);
            if (mKey == null) {
                messageCallBack.getCertMessageCallBack("0001", "初始化失败");
                return;
            }
            // Filled as [0] validity start, [1] validity end, [2] serial number, the same layout
            // ApplyUserCertCallBack reads.
            String[] validityDateSn = new String[3];

            // 返回null表示读取成功
            if (BjcyUtils.getValidityDateSn(context, validityDateSn) == null) {
                certSNToBeDisplay = validityDateSn[2];

                // The serial number is saved encrypted together with an encrypted marker, so the
                // next call takes the decrypt path and skips the key store; commit() writes before
                // the JSON is built.
                String certSNToMKey = CommonUtils.encryptSPInfo(context, certSNToBeDisplay);
                String certSnEncryptedState = CommonUtils.encryptSPInfo(context, "certSn_EncryptedState");
                SharedPreferences sp = context.getSharedPreferences("certMessage", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("certSn", certSNToMKey);
                editor.putString("certSnEncrypted", certSnEncryptedState);
                editor.commit();
            }
        }

        /*
         * 将相关证书信息封装在JSONObject中
         * */
        JSONObject data = new JSONObject();
        try {
            String certName;
            String certIdCard;
            String certMobile;
            String certBfz;
            String certBeginToSdk;
            String certEndToSdk;
            String certType;

            // certEncrypted decides whether all stored fields are decrypted or all are read as
            // plain text; type is "SM2" either way.
            if (!CommonUtils.isEmpty(sharedPreferences.getString("certEncrypted", null))) {
                certName = CommonUtils.decryptedSPInfo(context, sharedPreferences.getString("certName", null));
                certIdCard = CommonUtils.decryptedSPInfo(context, sharedPreferences.getString("certIdCard", null));
                certMobile = CommonUtils.decryptedSPInfo(context, sharedPreferences.getString("certMobile", null));
                certBfz = CommonUtils.decryptedSPInfo(context, sharedPreferences.getString("certBfz", null));
                certBeginToSdk = CommonUtils.decryptedSPInfo(context, sharedPreferences.getString("certBegin", null));
                certEndToSdk = CommonUtils.decryptedSPInfo(context, sharedPreferences.getString("certEnd", null));
                certBusinessNameIdcard = CommonUtils.decryptedSPInfo(context, sharedPreferences.getString("certBusinessNameIdcard", null));
                certType = "SM2";
            } else {
                certName = sharedPreferences.getString("certName", null);
                certIdCard = sharedPreferences.getString("certIdCard", null);
                certMobile = sharedPreferences.getString("certMobile", null);
                certBfz = sharedPreferences.getString("certBfz", null);
                certBeginToSdk = sharedPreferences.getString("certBegin", null);
                certEndToSdk = sharedPreferences.getString("certEnd", null);
                certType = "SM2";
            }
            // The reply keys are name, idCard, mobile, bfz, begin, end, type and certSn.
            data.put("name", certName);
            data.put("idCard", certIdCard);
            data.put("mobile", certMobile);
            data.put("bfz", certBfz);
            data.put("begin", certBeginToSdk);
            data.put("end", certEndToSdk);
            data.put("type", certType);
            // If the key-store read failed, the serial number is still null, and org.json drops a
            // key put with a null value, so certSn is missing from the reply; the same holds for
            // any missing plain field.
            data.put("certSn", certSNToBeDisplay);
        } catch (JSONException e) {
            e.printStackTrace();
            // Codes returned: 0000 with the JSON text on success, 0001 for no certificate or
            // failed init, and 0002 when building the JSON fails.
            messageCallBack.getCertMessageCallBack("0002", "转换json数据有误");
            return;
        }
        messageCallBack.getCertMessageCallBack("0000", data.toString());
    }

    /**
     * 获取证书信息
     */
    public void getCertMessage(Object activity, GetMessageCallBack getMessageCallBack) {
        // 获取证书所在Activity
        Context context = (Context) activity;
        // Same flow as the overload above, but every reply goes to the supplied callback instead
        // of casting the activity.
        SharedPreferences sharedPreferences = context.getSharedPreferences("certMessage", Context.MODE_PRIVATE);

        // 判断本地是否存在证书
        if (CommonUtils.isEmpty(sharedPreferences.getString("certName", null))) {
            getMessageCallBack.getCertMessageCallBack("0001", "该设备没有证书");
            return;
        }

        //如果本地没有存储的序列号，再调用底层获取证书序列号的方法
        String certSNToBeDisplay;
        if (!CommonUtils.isEmpty(sharedPreferences.getString("certSnEncrypted", null))) {
            certSNToBeDisplay = CommonUtils.decryptedSPInfo(context, sharedPreferences.getString("certSn", null));
        } else {
            certSNToBeDisplay = sharedPreferences.getString("certSn", null);
        }
        String certBusinessNameIdcard = sharedPreferences.getString("certBusinessNameIdcard", null);
        if (certSNToBeDisplay == null) {
            // This overload also sets state 3 before the key-store read.
            operState = 3;

            mKey = BjcyUtils.init(context);
            if (mKey == null) {
                getMessageCallBack.getCertMessageCallBack("0001", "初始化失败");
                return;
            }
            String[] validityDateSn = new String[3];

            // 返回null表示读取成功
            if (BjcyUtils.getValidityDateSn(context, validityDateSn) == null) {
                certSNToBeDisplay = validityDateSn[2];

                String certSNToMKey = CommonUtils.encryptSPInfo(context, certSNToBeDisplay);
                String certSnEncryptedState = CommonUtils.encryptSPInfo(context, "certSn_EncryptedState");
                SharedPreferences sp = context.getSharedPreferences("certMessage", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("certSn", certSNToMKey);
                editor.putString("certSnEncrypted", certSnEncryptedState);
                editor.commit();
            }
        }

        /*
         * 将相关证书信息封装在JSONObject中
         * */
        JSONObject data = new JSONObject();
        try {
            String certName;
            String certIdCard;
            String certMobile;
            String certBfz;
            String certBeginToSdk;
            String certEndToSdk;
            String certType;

            if (!CommonUtils.isEmpty(sharedPreferences.getString("certEncrypted", null))) {
                certName = CommonUtils.decryptedSPInfo(context, sharedPreferences.getString("certName", null));
                certIdCard = CommonUtils.decryptedSPInfo(context, sharedPreferences.getString("certIdCard", null));
                certMobile = CommonUtils.decryptedSPInfo(context, sharedPreferences.getString("certMobile", null));
                certBfz = CommonUtils.decryptedSPInfo(context, sharedPreferences.getString("certBfz", null));
                certBeginToSdk = CommonUtils.decryptedSPInfo(context, sharedPreferences.getString("certBegin", null));
                certEndToSdk = CommonUtils.decryptedSPInfo(context, sharedPreferences.getString("certEnd", null));
                certBusinessNameIdcard = CommonUtils.decryptedSPInfo(context, sharedPreferences.getString("certBusinessNameIdcard", null));
                certType = "SM2";
            } else {
                certName = sharedPreferences.getString("certName", null);
                certIdCard = sharedPreferences.getString("certIdCard", null);
                certMobile = sharedPreferences.getString("certMobile", null);
                certBfz = sharedPreferences.getString("certBfz", null);
                certBeginToSdk = sharedPreferences.getString("certBegin", null);
                certEndToSdk = sharedPreferences.getString("certEnd", null);
                certType = "SM2";
            }
            data.put("name", certName);
            data.put("idCard", certIdCard);
            data.put("mobile", certMobile);
            data.put("bfz", certBfz);
            data.put("begin", certBeginToSdk);
            data.put("end", certEndToSdk);
            data.put("type", certType);
            data.put("certSn", certSNToBeDisplay);
        } catch (JSONException e) {
            e.printStackTrace();
            getMessageCallBack.getCertMessageCallBack("0002", "转换json数据有误");
            return;
        }
        getMessageCallBack.getCertMessageCallBack("0000", data.toString());
    }

    /**
     * 获取验证码
     */
    public void sendMessage(ApplyCertCallBack activity, String userInfo, int applyType) {

        // Only emptiness is checked here; there is no PIN involved.
        if (CommonUtils.isEmpty(userInfo)) {
            activity.sendMessageCallBack("0001", "参数为空");
            return;
        }

        // The task receives applyType and userInfo and replies through the activity.
        new Thread(new UserCheckTask(this, applyType, userInfo, activity)).start();
    }

    /**
     * 导出证书
     */
    public void exportCert(Object activity) {
        context = (Context) activity;
        SharedPreferences sharedPreferences = context.getSharedPreferences("certMessage", Context.MODE_PRIVATE);
        operCallBack = (OperCallBack) activity;
        // With no stored certificate, this returns without calling operCallBack.
        if (CommonUtils.isEmpty(sharedPreferences.getString("certName", null))) {
            return;
        }

        // State 4 selects the export branch of InitializeCallBack, which only logs the export
        // result and sends no success reply.
        operState = 4;

        // The handle returned by init is stored but not checked here.
        mKey = BjcyUtils.init(context);
    }

    /**
     * 申请证书回调
     * @param result
     */
    public void ApplyUserCertCallBack(ApplyCertResultVo result) {
        // Only SAR_OK goes on to read the new certificate's dates, serial number and DN from the
        // key store before anything is saved locally.
        if (result.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            String[] validityDateSn = new String[3];
            // 返回非null表示读取失败
            if (BjcyUtils.getValidityDateSn(validityDateSn) != null) {
                mKey.setContext(context).deleteKey();
                applyCertCallBack.applyCertCallBack("0001", "获取证书信息失败");
                return;
            }

            // One-element array that receives the certificate DN; it is stored as certBfz.
            String[] teller_bfz_single = new String[1];
            if (BjcyUtils.getCertDN(teller_bfz_single) != null) {
                mKey.setContext(context).deleteKey();
                applyCertCallBack.applyCertCallBack("0001", "获取证书信息失败2");
                return;
            }

            String certBegin = validityDateSn[0];
            String certEnd = validityDateSn[1];
            String certSn = validityDateSn[2];
            String certBfz = teller_bfz_single[0];

            // 申请单号
            String applicationId = result.getApplicationNo();
            String certMobile = "";
            String certIdCard = "";
            String certName = "";

            // Parses the same userInfo given at application time; a parse error is only printed,
            // so fields not yet read stay "". For example, if idCard is missing, name keeps its
            // value and idCard and mobile stay empty.
            try {
                JSONObject userInfo = new JSONObject(this.userInfo);
                certName = userInfo.getString("name");
                certIdCard = userInfo.getString("idCard");
                certMobile = userInfo.getString("mobile");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // 存储证书信息
            Thread saveStr = new Thread(new CertXrSaveTask(this, certSn, certBegin, certEnd, applicationId, certMobile, certName, certIdCard, certBfz));
            // Saving runs on a new thread; on success this method sends no reply itself, and
            // CertXrSaveTask gets this instance to report back.
            saveStr.start();
        } else {
            // The library's result description is appended to the failure message.
            applyCertCallBack.applyCertCallBack("0001", "申请证书失败:" + result.getResultDesc());
        }
    }

    /**
     * 初始化回调
     * @param resultVo
     */
    public void InitializeCallBack(ResultVo resultVo) {
        // Dispatches on the operState left by the last entry method; the apply, delete and
        // update-password branches each end with return.
        if (operState == stateInit) {
            if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {

                // idCard falls back to "" when userInfo is not valid JSON or lacks idCard, and
                // that value is used for any re-initialization below.
                String idCard = "";
                try {
                    try {
                        JSONObject userInfo = new JSONObject(this.userInfo);
                        idCard = userInfo.getString("idCard");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        idCard = "";
                    }

                    // If certificates already exist, the old key is deleted, the store is
                    // re-initialized with idCard and true, and the call returns without applying
                    // in this invocation.
                    List<UserCert> userCertList = mKey.setContext(context).getAllUserList();
                    if (userCertList != null && userCertList.size() > 0) {
                        // 设备上已有证书时先删除，再重新初始化
                        boolean isDelCert = mKey.setContext(context).deleteKey();
                        LogUtils.i("InitializeCallBack  userCertList.size() :  " + userCertList.size());
                        LogUtils.i("InitializeCallBack  isDelCert :  " + isDelCert);
                        List<UserCert> remainCertList = mKey.setContext(context).getAllUserList();
                        // Both branches re-initialize the same way; when certificates remain after
                        // deletion, a failed re-init is only logged, and otherwise it is reported
                        // as 0001.
                        if (remainCertList != null && remainCertList.size() != 0) {
                            mKey = BjcyUtils.init(context, idCard, true);
                            if (mKey == null) {
                                LogUtils.i("InitializeCallBack  BjcyUtils.init  ");
                                return;
                            }
                        } else {
                            mKey = BjcyUtils.init(context, idCard, true);
                            if (mKey == null) {
                                applyCertCallBack.applyCertCallBack("0001", "初始化失败");
                            }
                        }
                        return;
                    }
                } catch (Exception e) {
                    // Reached when listing or deleting throws; if a local certIdCard is stored,
                    // the key is deleted and the store re-initialized. Without one, execution
                    // falls through to the application below.
                    e.printStackTrace();
                    LogUtils.i("InitializeCallBack  getAllUserList  " + e.getMessage());

                    SharedPreferences sharedPreferences = context.getSharedPreferences("certMessage", Context.MODE_PRIVATE);
                    if (!CommonUtils.isEmpty(sharedPreferences.getString("certIdCard", null))) {
                        boolean isDelCert = mKey.setContext(context).deleteKey();
                        LogUtils.i("InitializeCallBack  isDelCert :  " + isDelCert);
                        mKey = BjcyUtils.init(context, idCard, true); // 将证书删除后，需要重新初始化上下文
                        // After a failed re-init the code still clears preferences and fingerprint
                        // settings if the deletion succeeded, then returns.
                        if (mKey == null) {
                            applyCertCallBack.applyCertCallBack("0001", "初始化失败");
                        }
                        if (isDelCert) {
                            sharedPreferences.edit().clear().commit(); // 清除本地证书数据
                            // 清除指纹相关数据
                            AppConfig.getInstance(context).setPasswordEncrypted("");
                            AppConfig.getInstance(context).setFingerprintsIdString("");
                            AppConfig.getInstance(context).setFingerprintsLoginOpen(false);
                        }
                        return;
                    }
                }

                try {
                    JSONObject userInfo = new JSONObject(this.userInfo);
                    String name = userInfo.getString("name");
                    // The certificate operation is keyed by BjcyUtils.mCertApplyNO and the
                    // applicant's name, with "SM2_1", 256 and false passed as given.
                    certOper = mKey.setContext(context).getCertOperInstance(BjcyUtils.mCertApplyNO, name, "SM2_1", 256, false);
                    if (certOper == null) {
                        applyCertCallBack.applyCertCallBack("0001", "获取证书操作类实例失败");
                        return;
                    }
                    // The card type depends on IDCardValidate: an empty result sends the number as
                    // an identity card, and any other result sends it as a passport.
                    User user = new User();
                    user.setUserName(name);
                    user.setCardType(TextUtils.isEmpty(IDCard.IDCardValidate(userInfo.getString("idCard")))
                            ? ParamConstant.CARD_IDENTITY : ParamConstant.CARD_PASSPORT);
                    user.setCardNo(userInfo.getString("idCard"));
                    user.setMobile(userInfo.getString("mobile"));
                    user.setOrg(org);
                    user.setUnit(unit);
                    // Uses the PIN stored by applyCert or applyCertNo and the org and unit set
                    // earlier.
                    certOper.setContext(context).applyUserCert(user, password, 12, "");
                } catch (JSONException e) {
                    // Reached when name, idCard or mobile is missing from userInfo, which gives a
                    // 0001 reply.
                    e.printStackTrace();
                    applyCertCallBack.applyCertCallBack("0001", "参数格式有误");
                }
            } else {
                // deleteCyData decides from the description whether local data was reset, and if
                // so the caller gets 0009 to apply again; three exact descriptions map to hints
                // about syncing the phone clock, one for the date, one for the time of day and one
                // generic.
                boolean isDelCert = BjcyUtils.deleteCyData(context, resultVo.getResultDesc());
                if (isDelCert) {
                    applyCertCallBack.applyCertCallBack("0009", "请重新申请证书");
                    return;
                } else if (resultVo.getResultDesc().equals("未知错误(防重放校验失败)")) {
                    applyCertCallBack.applyCertCallBack("0001", "初始化证书业务错误，请确认手机是否设置与北京时间同步(日期)");
                } else if (resultVo.getResultDesc().equals("未知错误(客户端与服务端时间相差太大)")) {
                    applyCertCallBack.applyCertCallBack("0001", "初始化证书业务错误，请确认手机是否设置与北京时间同步(时分)");
                } else if (resultVo.getResultDesc().equals("未知错误")) {
                    applyCertCallBack.applyCertCallBack("0001", "初始化证书业务错误，请确认手机是否设置与北京时间同步");
                } else {
                    applyCertCallBack.applyCertCallBack("0001", "初始化设备失败:" + resultVo.getResultDesc());
                }
            }
            // The apply branch is done; the remaining branches apply only to delete, PIN change
            // and export.
            return;
        }
        if (operState == stateDelete) {
            if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                boolean isDelCert = false;
                SharedPreferences sharedPreferences = context.getSharedPreferences("certMessage", Context.MODE_PRIVATE);
                // The key is deleted first; preferences and fingerprint settings are cleared only
                // if that worked, so a failed deletion leaves the local record in place.
                isDelCert = mKey.setContext(context).deleteKey();
                if (isDelCert) {
                    sharedPreferences.edit().clear().commit();
                    // 清除指纹相关数据
                    AppConfig.getInstance(context).setPasswordEncrypted("");
                    AppConfig.getInstance(context).setFingerprintsIdString("");
                    AppConfig.getInstance(context).setFingerprintsLoginOpen(false);
                    // Replies go to the explicit callback when the flag is set, clearing the flag
                    // first, and otherwise to the activity's operCallBack.
                    if (useNewCallBack == true) {
                        useNewCallBack = false;
                        deleteCertCallBack.deleteCertCallBack("0000", "清除成功");
                    } else {
                        operCallBack.deleteCertCallBack("0000", "清除成功");
                    }
                } else {
                    if (useNewCallBack == true) {
                        useNewCallBack = false;
                        deleteCertCallBack.deleteCertCallBack("0001", "清除失败");
                    } else {
                        operCallBack.deleteCertCallBack("0001", "清除失败");
                    }
                }
            } else {
                // Init failure is handled as in the apply branch: 0009 when deleteCyData reset the
                // data, otherwise 0001 with the description.
                boolean isDelCert = BjcyUtils.deleteCyData(context, resultVo.getResultDesc());
                if (isDelCert) {
                    if (useNewCallBack == true) {
                        useNewCallBack = false;
                        deleteCertCallBack.deleteCertCallBack("0009", "请重新申请证书");
                    } else {
                        operCallBack.deleteCertCallBack("0009", "请重新申请证书");
                    }
                } else {
                    if (useNewCallBack == true) {
                        useNewCallBack = false;
                        deleteCertCallBack.deleteCertCallBack("0001", "初始化设备失败:" + resultVo.getResultDesc());
                    } else {
                        operCallBack.deleteCertCallBack("0001", "初始化设备失败:" + resultVo.getResultDesc());
                    }
                }
            }
            return;
        }
        if (operState == stateUpdatePwd) {
            if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                boolean isUpdatePwd = false;
                // Changes the PIN from password to newPassword; on success the saved encrypted
                // password and fingerprint login are turned off while the certMessage preferences
                // are kept.
                isUpdatePwd = mKey.setContext(context).modifyPIN(password, newPassword);
                if (isUpdatePwd) {
                    AppConfig.getInstance(context).setPasswordEncrypted("");
                    AppConfig.getInstance(context).setFingerprintsIdString("");
                    AppConfig.getInstance(context).setFingerprintsLoginOpen(false);
                    if (useNewCallBack == true) {
                        useNewCallBack = false;
                        updatePwdCallBack.updatePwdCallBack("0000", "修改口令成功");
                    } else {
                        operCallBack.updatePwdCallBack("0000", "修改口令成功");
                    }
                } else {
                    if (useNewCallBack == true) {
                        useNewCallBack = false;
                        updatePwdCallBack.updatePwdCallBack("0001", "修改口令失败");
                    } else {
                        operCallBack.updatePwdCallBack("0001", "修改口令失败");
                    }
                }
            } else {
                boolean isDelCert = BjcyUtils.deleteCyData(context, resultVo.getResultDesc());
                if (isDelCert) {
                    if (useNewCallBack == true) {
                        useNewCallBack = false;
                        updatePwdCallBack.updatePwdCallBack("0009", "请重新申请证书");
                    } else {
                        operCallBack.updatePwdCallBack("0009", "请重新申请证书");
                    }
                } else {
                    if (useNewCallBack == true) {
                        useNewCallBack = false;
                        updatePwdCallBack.updatePwdCallBack("0001", "初始化设备失败:" + resultVo.getResultDesc());
                    } else {
                        operCallBack.updatePwdCallBack("0001", "初始化设备失败:" + resultVo.getResultDesc());
                    }
                }
            }
            return;
        }
        // Export branch: success only logs the export, and failure replies through
        // operCallBack.deleteCertCallBack, so exportCert has to have set operCallBack first.
        if (operState == 4) {
            if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("certMessage", Context.MODE_PRIVATE);
                String name;
                if (!CommonUtils.isEmpty(sharedPreferences.getString("certEncrypted", null))) {
                    name = CommonUtils.decryptedSPInfo(context, sharedPreferences.getString("certName", null));
                } else {
                    name = sharedPreferences.getString("certName", null);
                }
                // Reads the stored name, decrypting it when certEncrypted is set, and uses the
                // same key parameters as the apply branch.
                certOper = mKey.setContext(context).getCertOperInstance(BjcyUtils.mCertApplyNO, name, "SM2_1", 256, false);
                if (certOper != null) {
                    LogUtils.i("exportCertInfo : " + String.valueOf(certOper.setContext(context).exportUserCert()));
                }
            } else {
                boolean isDelCert = BjcyUtils.deleteCyData(context, resultVo.getResultDesc());
                if (isDelCert) {
                    operCallBack.deleteCertCallBack("0009", "请重新申请证书");
                } else {
                    operCallBack.deleteCertCallBack("0001", "初始化设备失败:" + resultVo.getResultDesc());
                }
            }
        }
    }
}
