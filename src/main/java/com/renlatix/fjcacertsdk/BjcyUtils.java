/*
 * Wraps the native KTSDK certificate device and the MKeyWithPin object so an app can initialise
 * the device, find the certificate stored for a user, read its fields, sign data and verify
 * signatures. The signing methods share one sequence: read the device serial (certNo) from a
 * "certMessage" preferences file, decrypting it when certEncrypted is set, pass it to
 * KTSDK_Device_SetMKEnv, open the device, choose a certificate slot, read and parse it, log in
 * with the PIN, sign, then close. The argument-free KTSDK getters such as KTSDK_GetCertNotBefore
 * read the certificate last given to KTSDK_ParseCert, so every field read depends on the parse
 * that came before it. Results go back through caller-supplied String arrays, and the return value
 * is null on success or an error message. The static business fields feed both the device user
 * name and the SHA-1 code handed to MKeyWithPin, so they must be set before any init or device
 * call.
 */
package com.renlatix.fjcacertsdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.renlelio.mkey.sof.entity.UserCert;
import com.renlelio.mkey.sof.factory.MKeyFactory;
import com.renlelio.mkey.sof.mkey.MKeyWithPin;
import com.renlatix.ktsdk.KTSDK;
import com.renlatix.utils.AppConfig;

import java.io.File;
import java.security.MessageDigest;
import java.util.List;

/**
 * 证书相关操作的工具类：初始化设备、读取证书信息、签名与验签。
 * <p>
 * 业务参数 mBusinessUserName、mBusinessNO、mBusinessKey 需在调用前赋值。
 */
public class BjcyUtils {

    public static final String certFail = "fail";

    /**
     * Base of every user name given to the device or MKey; per-user calls form "name#idNumber",
     * e.g. "app" and ID "123" give "app#123", so changing it between enrolment and signing changes
     * the name the device is opened with.
     */
    public static String mBusinessUserName = "";
    /**
     * Goes into the busiNo= part of the SHA-1 input and is also passed as the business number to
     * MKeyWithPin.initialize.
     */
    public static String mBusinessNO = "";
    /**
     * Only used as the key= part of the SHA-1 input; it is never passed to the SDK by itself.
     */
    public static String mBusinessKey = "";

    public static final int certCommon = 2;
    public static final int certBegin = 11;
    public static final int certEnd = 12;
    public static final boolean isDouble = false;

    public static String mCertApplyNO = "";

    public static final int algKeyLen = 256;
    public static final String algorithm = "SM2_1";
    /**
     * Holds the same OID text that the methods below pass literally to KTSDK_GetCertInfoByOid when
     * they look up the ID number in a certificate.
     */
    public static final String certHm = "1 2 156 10260 4 1 1";

    /**
     * PKCS7签名（按身份证号查找证书）
     *
     * @param sfzNo     身份证号
     * @param pwd       登陆口令（签名口令）
     * @param withData  传给PKCS7签名的标志
     * @param srcData   待签名数据
     * @param signature 0 签名值的base64编码
     * @return 错误信息
     */
    public static String PKCS7Sign(Context context, String sfzNo, String pwd, boolean withData, String srcData, String[] signature) {
        byte[] pldata = null;
        try {
            // The signed bytes are the GBK encoding of the text, so a verifier must encode the
            // same text as GBK; an encoding failure returns before any device call.
            pldata = srcData.getBytes("GBK");
        } catch (Exception e) {
            return "get bytes error";
        }
        // An empty device id stops the call before the device environment is touched.
        String strImei = CommonUtils.getId(context);
        if (CommonUtils.isEmpty(strImei)) {
            return "获取strImei失败";
        }
        // The MKey file path is the app's private data directory, e.g. package "com.example.app"
        // gives "/data/data/com.example.app".
        String strMkeyFilePath = "/data/data/" + context.getPackageName();
        String strAppPkgName = context.getPackageName();
        // The per-user preferences file is "certMessage" plus the ID number, e.g. ID "123" reads
        // "certMessage123", so each user keeps a separate device serial.
        SharedPreferences sp = context.getSharedPreferences("certMessage" + sfzNo, Context.MODE_PRIVATE);
        String strDevSN;
        // A non-empty certEncrypted marks certNo as stored encrypted, so it goes through
        // decryptedSPInfo; otherwise the raw value is used, and a missing certNo returns before
        // configuring the device.
        if (!CommonUtils.isEmpty(sp.getString("certEncrypted", null))) {
            strDevSN = CommonUtils.decryptedSPInfo(context, sp.getString("certNo", null));
        } else {
            strDevSN = sp.getString("certNo", null);
        }
        if (strDevSN == null) {
            return "证书不存在";
        }
        String strUserName = mBusinessUserName + "#" + sfzNo;
        // SetMKEnv must precede Open2 so the device opens with this path, package, device id,
        // serial and "name#ID" user name.
        KTSDK.KTSDK_Device_SetMKEnv(strMkeyFilePath, strAppPkgName, strImei, strDevSN, strUserName);
        // No Close on this path because the open itself failed.
        if (KTSDK.KTSDK_Device_Open2(501) != 0) {
            return "打开设备失败：" + KTSDK.KTSDK_GetErrorString();
        }
        // A negative count is an SDK error; the device is closed before the message is returned.
        int count = KTSDK.KTSDK_Device_GetCertNo();
        if (count < 0) {
            String errorString = KTSDK.KTSDK_GetErrorString();
            KTSDK.KTSDK_Device_Close();
            return "获取cert no失败:" + errorString;
        }
        boolean issec = false;
        // Slots run from 1 to count inclusive; a slot that cannot be selected, read or parsed is
        // skipped rather than ending the search, and a count of 0 falls straight to the not-found
        // message.
        for (int i = 1; i <= count; i++) {// 从证书编号1开始
            if (KTSDK.KTSDK_Device_SetCurrentCert(i) != 0) {
                continue;
            }
            byte[] tcert = KTSDK.KTSDK_Device_ReadCert();// 读出证书
            if (tcert == null || tcert.length == 0) {
                continue;
            }            // 解析证书
            if (KTSDK.KTSDK_ParseCert(tcert) != 0) {
                continue;
            }            // 取证书中的身份证号
            // The first slot whose certificate carries the caller's ID number under this OID wins,
            // and the break leaves that slot selected and its certificate parsed for signing.
            if (sfzNo.equals(KTSDK.KTSDK_GetCertInfoByOid("1 2 156 10260 4 1 1"))) {
                issec = true;
                break;
            }
        }
        if (!issec) {
            KTSDK.KTSDK_Device_Close();
            return "找不到该用户对应的证书，请重新申请证书";
        }
        // On a failed login the remaining retry count chooses the message: negative gives a plain
        // wrong-PIN text, 0 says attempts are used up, and e.g. 3 yields "登录口令错误,剩余尝试次数3次".
        if (KTSDK.KTSDK_Device_Login(pwd, true) != 0) {
            int errorCount = KTSDK.KTSDK_Device_GetRemainRetryCount(true);
            KTSDK.KTSDK_Device_Close();
            if (errorCount < 0) {
                return "登录口令错误";
            } else if (errorCount == 0) {
                return "口令尝试次数已用尽，请重新申请证书";
            } else {
                return "登录口令错误,剩余尝试次数" + errorCount + "次";
            }
        }
        // withData is passed straight to the PKCS7 signer; only a non-null, non-empty result
        // counts as success and is Base64-encoded into signature[0].
        byte[] byP7 = KTSDK.KTSDK_SignDataByP7(withData, pldata);
        if (byP7 != null && byP7.length != 0) {
            signature[0] = KTSDK.KTSDK_Base64Encode(byP7);
            // Logout and Close run on both outcomes once login has succeeded; earlier failure
            // paths only close.
            KTSDK.KTSDK_Device_Logout();
            KTSDK.KTSDK_Device_Close();
            return null;
        }
        // Reading the error before Logout and Close keeps the message tied to the signing call
        // itself.
        String errorString = KTSDK.KTSDK_GetErrorString();
        KTSDK.KTSDK_Device_Logout();
        KTSDK.KTSDK_Device_Close();
        return "PKCS7签名失败:" + errorString;
    }

    /**
     * PKCS7签名（使用默认证书）
     *
     * @param pwd       登陆口令（签名口令）
     * @param withData  传给PKCS7签名的标志
     * @param srcData   待签名数据
     * @param signature 0 签名值的base64编码
     * @return 错误信息
     */
    public static String PKCS7Sign(Context context, String pwd, boolean withData, String srcData, String[] signature) {
        byte[] pldata = null;
        try {
            pldata = srcData.getBytes("GBK");
        } catch (Exception e) {
            return "get bytes error";
        }
        String strImei = CommonUtils.getId(context);
        if (CommonUtils.isEmpty(strImei)) {
            return "获取strImei失败";
        }
        String strMkeyFilePath = "/data/data/" + context.getPackageName();
        String strAppPkgName = context.getPackageName();
        // The default overload uses the shared "certMessage" file and the bare business user name,
        // without the "#ID" suffix the other default-file methods add when certBusinessNameIdcard
        // is set.
        SharedPreferences sp = context.getSharedPreferences("certMessage", Context.MODE_PRIVATE);
        String strDevSN;
        if (!CommonUtils.isEmpty(sp.getString("certEncrypted", null))) {
            strDevSN = CommonUtils.decryptedSPInfo(context, sp.getString("certNo", null));
        } else {
            strDevSN = sp.getString("certNo", null);
        }
        if (strDevSN == null) {
            return "证书不存在";
        }
        KTSDK.KTSDK_Device_SetMKEnv(strMkeyFilePath, strAppPkgName, strImei, strDevSN, mBusinessUserName);
        if (KTSDK.KTSDK_Device_Open2(501) != 0) {
            return "打开设备失败：" + KTSDK.KTSDK_GetErrorString();
        }
        // Login comes before the certificate count here and no slot is chosen, so signing uses
        // whichever certificate the device holds as current after opening.
        if (KTSDK.KTSDK_Device_Login(pwd, true) != 0) {
            int errorCount = KTSDK.KTSDK_Device_GetRemainRetryCount(true);
            KTSDK.KTSDK_Device_Close();
            if (errorCount < 0) {
                return "登录口令错误";
            } else if (errorCount == 0) {
                return "口令尝试次数已用尽，请重新申请证书";
            } else {
                return "登录口令错误,剩余尝试次数" + errorCount + "次";
            }
        }
        // The count is only checked for a negative error value; its size is not otherwise used.
        if (KTSDK.KTSDK_Device_GetCertNo() < 0) {
            String errorString = KTSDK.KTSDK_GetErrorString();
            KTSDK.KTSDK_Device_Close();
            return "获取cert no失败:" + errorString;
        }
        byte[] byP7 = KTSDK.KTSDK_SignDataByP7(withData, pldata);
        if (byP7 != null && byP7.length != 0) {
            signature[0] = KTSDK.KTSDK_Base64Encode(byP7);
            KTSDK.KTSDK_Device_Logout();
            KTSDK.KTSDK_Device_Close();
            return null;
        }
        String errorString = KTSDK.KTSDK_GetErrorString();
        KTSDK.KTSDK_Device_Logout();
        KTSDK.KTSDK_Device_Close();
        return "PKCS7签名失败:" + errorString;
    }

    /**
     * The SDK initialisers run on every call, including the LDAP one, which the ID-number
     * overloads of init leave out.
     */
    public static MKeyWithPin init(Context context) {
        KTSDK.KTSDK_Initialize();
        KTSDK.KTCore_Initialize();
        KTSDK.KTSDK_LDAP_Initialize();
        KTSDK.KTSDK_Device_Initialize(context.getApplicationInfo().nativeLibraryDir, context.getPackageName());
        String businessUserName = mBusinessUserName;
        SharedPreferences sp = context.getSharedPreferences("certMessage", Context.MODE_PRIVATE);
        // When certBusinessNameIdcard is non-empty the user name becomes "name#idCard", with the
        // stored ID decrypted first if certEncrypted is set; otherwise the bare business name is
        // kept.
        if (!CommonUtils.isEmpty(sp.getString("certBusinessNameIdcard", null))) {
            String certEncrypted = sp.getString("certEncrypted", null);
            String certIdCard = sp.getString("certIdCard", null);
            if (!CommonUtils.isEmpty(certEncrypted)) {
                certIdCard = CommonUtils.decryptedSPInfo(context, certIdCard);
            }
            businessUserName = mBusinessUserName + "#" + certIdCard;
        }
        // A null instance from the factory makes init return null with nothing initialised.
        MKeyWithPin mKeyWithPin = MKeyFactory.getMKeyWithPinInstance();
        if (mKeyWithPin != null) {
            // The code is the lower-case hex SHA-1 of
            // "busiNo=<no>&businessUserName=<user>&key=<key>", e.g. busiNo "B1", user "app#123"
            // and key "K" hash the string "busiNo=B1&businessUserName=app#123&key=K" to 40 hex
            // characters; getBytes uses the platform default charset.
            String t = "busiNo=" + mBusinessNO + "&businessUserName=" + businessUserName + "&key=" + mBusinessKey;
            byte[] digest = null;
            try {
                MessageDigest digestInstance = MessageDigest.getInstance("SHA-1");
                digestInstance.update(t.getBytes());
                digest = digestInstance.digest();
            } catch (Exception e) {
                e.printStackTrace();
                // If the digest cannot be computed this overload returns null rather than an
                // uninitialised object.
                return null;
            }
            String code = bytes2hex(digest);
            // setContext returns the object that initialize is then called on, so the context is
            // set before the name, number and code are applied.
            mKeyWithPin.setContext(context).initialize(businessUserName, mBusinessNO, code);
            return mKeyWithPin;
        }
        return null;
    }

    /**
     * 初始化设备并按已有证书用户初始化MKey
     *
     * @param context
     * @param sfzNo           身份证号
     * @param isNoAlertDialog 读取用户列表异常时是否按本地保存的信息初始化
     * @return
     */
    public static MKeyWithPin init(Context context, String sfzNo, boolean isNoAlertDialog) {
        // Unlike init(Context), no LDAP initialiser runs here.
        KTSDK.KTSDK_Initialize();
        KTSDK.KTCore_Initialize();
        KTSDK.KTSDK_Device_Initialize(context.getApplicationInfo().nativeLibraryDir, context.getPackageName());
        MKeyWithPin mKeyWithPin = MKeyFactory.getMKeyWithPinInstance();
        if (mKeyWithPin != null) {
            try {
                // The device's user list decides the name: a non-null empty list returns the
                // object uninitialised, a non-empty list uses the first entry's business user
                // name, and a null list keeps "name#sfzNo".
                List<UserCert> userList = mKeyWithPin.setContext(context).getAllUserList();
                String businessUserName = mBusinessUserName + "#" + sfzNo;

                if (userList != null) {
                    if (userList.size() <= 0) {
                        return mKeyWithPin;
                    }

                    // Only the first user in the list is used, whatever the sfzNo argument says.
                    businessUserName = userList.get(0).getBusinessUserName();
                }

                initPinWithDigest(context, mKeyWithPin, businessUserName);
            } catch (Exception e) {
                // Any exception from the list read or from initialisation lands here; with
                // isNoAlertDialog false the object is returned without a second attempt.
                e.printStackTrace();

                if (isNoAlertDialog) {
                    SharedPreferences sp = context.getSharedPreferences("certMessage", Context.MODE_PRIVATE);
                    String certIdCard = sp.getString("certIdCard", null);
                    String businessUserName = null;
                    // The fallback name comes from stored data: a stored ID with
                    // certBusinessNameIdcard set gives "name#ID" (decrypted if needed), a stored
                    // ID without that flag gives the bare name, and no stored ID gives
                    // "name#sfzNo". The emptiness test runs on the value before decryption.
                    if (!CommonUtils.isEmpty(certIdCard)) {
                        if (!CommonUtils.isEmpty(sp.getString("certBusinessNameIdcard", null))) {
                            String certEncrypted = sp.getString("certEncrypted", null);
                            if (!CommonUtils.isEmpty(certEncrypted)) {
                                certIdCard = CommonUtils.decryptedSPInfo(context, certIdCard);
                            }
                            businessUserName = mBusinessUserName + "#" + certIdCard;
                        } else {
                            businessUserName = mBusinessUserName;
                        }
                    } else {
                        businessUserName = mBusinessUserName + "#" + sfzNo;
                    }

                    // An exception thrown by this second initialisation is not caught here and
                    // propagates to the caller.
                    initPinWithDigest(context, mKeyWithPin, businessUserName);
                }
            }

            return mKeyWithPin;
        }
        return null;
    }


    /**
     * 初始化设备并按身份证号初始化MKey
     *
     * @param context
     * @param sfzNo   身份证号
     * @return
     */
    public static MKeyWithPin init(Context context, String sfzNo) {
        KTSDK.KTSDK_Initialize();
        KTSDK.KTCore_Initialize();
        KTSDK.KTSDK_Device_Initialize(context.getApplicationInfo().nativeLibraryDir, context.getPackageName());
        // No stored data or user list is consulted; the name is always "name#sfzNo".
        String strUserName = mBusinessUserName + "#" + sfzNo;
        MKeyWithPin mKeyWithPin = MKeyFactory.getMKeyWithPinInstance();
        if (mKeyWithPin != null) {
            initPinWithDigest(context, mKeyWithPin, strUserName);
            return mKeyWithPin;
        }
        return null;
    }

    /**
     * 初始化KTSDK
     *
     * @param context
     */
    public static void initKTSDK(Context context) {
        // Same three initialisers as the init overloads, without LDAP and without creating an
        // MKey.
        KTSDK.KTSDK_Initialize();
        KTSDK.KTCore_Initialize();
        KTSDK.KTSDK_Device_Initialize(context.getApplicationInfo().nativeLibraryDir, context.getPackageName());
    }

    /**
     * 初始化,扫描二维码
     *
     * @param context
     */
    public static void initScanMode(Context context) {
        KTSDK.KTSDK_Initialize();
        KTSDK.KTCore_Initialize();

        // LDAP初始化-扫描模式需要
        KTSDK.KTSDK_LDAP_Initialize();
        // Device initialisation comes after the LDAP step in scan mode.
        KTSDK.KTSDK_Device_Initialize(context.getApplicationInfo().nativeLibraryDir, context.getPackageName());
    }

    /**
     * 登陆,设置界面
     *
     * @param activity
     * @param pwd
     * @return
     */
    public static String login(Activity activity, String pwd) {
        // Checks the PIN only: the same environment setup as signing, then login and close, with
        // no certificate selection or signing.
        String strImei = CommonUtils.getId(activity);
        String strMkeyFilePath = "/data/data/" + activity.getPackageName();
        String strAppPkgName = activity.getPackageName();
        SharedPreferences sp = activity.getSharedPreferences("certMessage", Context.MODE_PRIVATE);
        String certEncrypted = sp.getString("certEncrypted", null);
        String strDevSN;
        if (!CommonUtils.isEmpty(certEncrypted)) {
            strDevSN = CommonUtils.decryptedSPInfo(activity, sp.getString("certNo", null));
        } else {
            strDevSN = sp.getString("certNo", null);
        }
        if (strDevSN == null) {
            return "证书不存在";
        }
        // This local shadows the static field; it starts from the static value and is replaced by
        // "name#ID" only when certBusinessNameIdcard is set.
        String mBusinessUserName = BjcyUtils.mBusinessUserName;
        String certIdCard = sp.getString("certIdCard", null);
        // The stored ID is decrypted under the same certEncrypted flag that governs certNo.
        if (!CommonUtils.isEmpty(certEncrypted)) {
            certIdCard = CommonUtils.decryptedSPInfo(activity, certIdCard);
        }
        String certBusinessNameIdcard = sp.getString("certBusinessNameIdcard", null);
        if (!CommonUtils.isEmpty(certBusinessNameIdcard)) {
            mBusinessUserName = BjcyUtils.mBusinessUserName + "#" + certIdCard;
        }
        KTSDK.KTSDK_Device_SetMKEnv(strMkeyFilePath, strAppPkgName, strImei, strDevSN, mBusinessUserName);
        if (KTSDK.KTSDK_Device_Open2(501) == 0) {
            // The count is requested before login but its value is ignored.
            KTSDK.KTSDK_Device_GetCertNo();
            if (KTSDK.KTSDK_Device_Login(pwd, true) != 0) {
                int errorCount = KTSDK.KTSDK_Device_GetRemainRetryCount(true);
                KTSDK.KTSDK_Device_Close();
                if (errorCount < 0) {
                    return "登录口令错误";
                } else if (errorCount == 0) {
                    return "口令尝试次数已用尽，请重新申请证书";
                } else {
                    return "登录口令错误,剩余尝试次数" + errorCount + "次";
                }
            }
        } else {
            return "打开设备失败：" + KTSDK.KTSDK_GetErrorString();
        }

        // Reached only after a successful login; the device is closed and null signals a correct
        // PIN.
        KTSDK.KTSDK_Device_Close();
        return null;
    }

    /**
     * Builds the same SHA-1 code as init(Context) for the given user name and initialises MKey
     * with it; shared by the ID-number overloads of init.
     */
    private static void initPinWithDigest(Context context, MKeyWithPin mKeyWithPin, String strUserName) {
        String t = "busiNo=" + mBusinessNO + "&businessUserName=" + strUserName + "&key=" + mBusinessKey;
        byte[] digest = null;
        try {
            MessageDigest digestInstance = MessageDigest.getInstance("SHA-1");
            digestInstance.update(t.getBytes());
            digest = digestInstance.digest();
        } catch (Exception e) {
            // The exception is only printed, so execution continues to bytes2hex with whatever
            // digest holds.
            e.printStackTrace();
        }
        String code = bytes2hex(digest);
        mKeyWithPin.setContext(context).initialize(strUserName, mBusinessNO, code);
    }

    /**
     * Lower-case hex, two characters per byte, so the output is twice the input length and an
     * empty array gives "".
     */
    public static String bytes2hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        String tmp = null;
        for (byte b : bytes) {
            // Masking with 0xFF turns the signed byte into 0..255 so negatives do not sign-extend,
            // e.g. byte -1 becomes 0xFF and "ff", and byte 10 becomes "a", padded below to "0a".
            tmp = Integer.toHexString(0xFF & b);
            if (tmp.length() == 1) {
                tmp = "0" + tmp;
            }
            sb.append(tmp);
        }
        return sb.toString();

    }

    /***
     * 更新证书、删除本地证书的各类文件或数据
     *
     * @param strDevSN
     *            设备序列号
     * @return boolean  true操作成功；false操作失败
     */
    public static boolean deleteCyData(Context context, String strDevSN) {
        // Acts only when the serial equals the literal "未初始化"; any other value returns false
        // without touching files or settings.
        if ("未初始化".equals(strDevSN)) {
            // 删除app内部files目录中与证书相关的文件
            String path = context.getFilesDir().getPath();
            File dirFile = new File(path);
            File[] files = dirFile.listFiles();
            for (File file : files) {
                // A file in the app's files directory is deleted when its name contains any of the
                // four fixed fragments or equals "ccit.db3"; other files stay.
                if (file.getName().contains("FqOqOZ+4ZNkVPtcfVJbK3kLBxckURSoRPEK78B5DQQ=") || "ccit.db3".equals(file.getName())
                        || file.getName().contains("zPqSd9zMPhgeQddXvx0Bxq37b2UNxtPh1XpLygx0OWg=")
                        || file.getName().contains("x2Nlh0afRb+BRoHS5JU6lZsgo5hGmodKTDqcyJyIV0U=")
                        || file.getName().contains("pUiNlP1FqrGY3lUe7txkhwsgfPVDsvXRFc2csqHf8A=")) {
                    // The result of each delete is not checked, so true is returned even if a file
                    // survives.
                    file.delete();
                }
            }
            // Clears every key of the shared "certMessage" file; the per-user "certMessage"+ID
            // files are left as they are.
            SharedPreferences sp = context.getSharedPreferences("certMessage", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            // commit writes synchronously, so the cleared preferences are on disk before the
            // fingerprint settings are reset.
            editor.commit();
            // 删除指纹认证相关的数据
            AppConfig.getInstance(context).setPasswordEncrypted("");
            // The stored fingerprint id is emptied together with the encrypted password set just
            // above.
            AppConfig.getInstance(context).setFingerprintsIdString("");
            // 默认不开启指纹解锁
            AppConfig.getInstance(context).setFingerprintsLoginOpen(false);
            return true;
        }

        return false;
    }


    /**
     * 获取base64证书的信息
     *
     * @param strBase64Cert
     * @param strVal        0身份证（获取失败时为错误信息），1起始时间，2截至时间，3通用名，4通用名o
     * @return
     */
    public static String getBase64CertMes(String strBase64Cert, String[] strVal) {
        // Works on a Base64 certificate string without opening the device; strVal must hold at
        // least five slots (ID or error text, start, end, CN, DN).
        String ret = null;
        byte[] byCert = null;
        // 根据Base64字符串解码得到证书
        byCert = Base64.decode(strBase64Cert, Base64.NO_WRAP);
        // NO_WRAP is given for decoding; an empty decoded result returns an error before parsing.
        if (byCert == null || byCert.length == 0)
            return "没有证书不存在";

        // 解析证书
        if (KTSDK.KTSDK_ParseCert(byCert) != 0) {
            // A parse failure still calls Device_Close even though this method never opened the
            // device.
            String errorString = KTSDK.KTSDK_GetErrorString();
            KTSDK.KTSDK_Device_Close();
            return "ParseCert失败:" + errorString;
        }
        // A missing ID number does not stop the method: strVal[0] receives the error text and the
        // remaining fields are still read.
        String strSfzs = KTSDK.KTSDK_GetCertInfoByOid("1 2 156 10260 4 1 1");
        // 身份证号获取失败时不中断，错误信息写入结果
        strVal[0] = CommonUtils.isEmpty(strSfzs) ? "获取身份证号失败:" + KTSDK.KTSDK_GetErrorString() : strSfzs;
        // 取证书开始时间
        String strStartDate = KTSDK.KTSDK_GetCertNotBefore();
        // Each later field is read only if the one before it succeeded, and ret keeps the first
        // failure, e.g. an empty end date leaves strVal[1] set, strVal[2..4] untouched and returns
        // the end-date message.
        if (CommonUtils.isEmpty(strStartDate)) {
            ret = "获取证书开始时间失败:" + KTSDK.KTSDK_GetErrorString();
        } else {
            strVal[1] = strStartDate;
            // 取证书结束时间
            String strEndDate = KTSDK.KTSDK_GetCertNotAfter();
            if (CommonUtils.isEmpty(strEndDate)) {
                ret = "获取证书结束时间失败:" + KTSDK.KTSDK_GetErrorString();
            } else {
                strVal[2] = strEndDate;
                // 取证书通用名
                String strCertName = KTSDK.KTSDK_GetCertCN();
                if (CommonUtils.isEmpty(strCertName)) {
                    ret = "获取通用名失败:" + KTSDK.KTSDK_GetErrorString();
                } else {
                    strVal[3] = strCertName;

                    // 取证书通用名O
                    String strIssuerCN = KTSDK.KTSDK_GetCertDN();
                    if (CommonUtils.isEmpty(strIssuerCN)) {
                        ret = "获取通用名O失败:" + KTSDK.KTSDK_GetErrorString();
                    } else {
                        strVal[4] = strIssuerCN;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * 获取证书颁发者名称
     *
     * @return
     */
    public static String getCertDN(String[] orgName) {
        // Opens without SetMKEnv, so it relies on the environment set by an earlier call, and
        // reads only slot 1.
        String strError = null;
        if (KTSDK.KTSDK_Device_Open2(501) == 0) {
            // The count is requested before slot selection and its value is not used.
            KTSDK.KTSDK_Device_GetCertNo();
            if (KTSDK.KTSDK_Device_SetCurrentCert(1) != 0) {
                strError = KTSDK.KTSDK_GetErrorString();
            } else {
                byte[] byCert = KTSDK.KTSDK_Device_ReadCert();
                if (byCert == null || byCert.length == 0) {
                    strError = "证书不存在";
                } else if (KTSDK.KTSDK_ParseCert(byCert) != 0) {
                    String errorString = KTSDK.KTSDK_GetErrorString();
                    KTSDK.KTSDK_Device_Close();
                    return "ParseCert失败:" + errorString;
                } else {
                    String strIssuer = "";
                    strIssuer = KTSDK.KTSDK_GetCertIssuerDN();
                    if (CommonUtils.isEmpty(strIssuer)) {
                        strError = "获取颁发者失败:" + KTSDK.KTSDK_GetErrorString();
                    } else {
                        // The issuer name is split on "=" and the last piece kept, e.g.
                        // "CN=Root,O=Org" splits into "CN", "Root,O", "Org" and yields "Org".
                        String[] issuer = strIssuer.split("=");
                        orgName[0] = issuer[issuer.length - 1];
                    }
                }
            }
        } else {
            strError = KTSDK.KTSDK_GetErrorString();
        }
        // Shared exit: every path except the early parse-failure return closes here.
        KTSDK.KTSDK_Device_Close();
        return strError;
    }

    /**
     * 获取用户名 开始时间 截止时间 byCert
     *
     * @param strVal 0签名证书，1起始时间，2截至时间，3通用名
     * @return
     */
    public static String getCertTimeName(Context context, String[] strVal) {
        String ret = null;
        byte[] byCert = null;
        // Opens with whatever environment an earlier call set; a failed open still calls Close
        // before returning the SDK error.
        if (KTSDK.KTSDK_Device_Open2(501) != 0) {
            ret = KTSDK.KTSDK_GetErrorString();
            KTSDK.KTSDK_Device_Close();
            return ret;
        }
        // The ID to match comes from the shared file's certIdCard, decrypted when certEncrypted is
        // set.
        SharedPreferences sp = context.getSharedPreferences("certMessage", Context.MODE_PRIVATE);
        String certEncrypted = sp.getString("certEncrypted", null);
        String certIdCard = sp.getString("certIdCard", null);
        if (!CommonUtils.isEmpty(certEncrypted)) {
            certIdCard = CommonUtils.decryptedSPInfo(context, certIdCard);
        }
        boolean isenDCode = false;
        // A negative or zero count skips the loop and ends in the not-found message.
        int count = KTSDK.KTSDK_Device_GetCertNo();//判断是否有证书
        for (int i = 1; i <= count; i++) {// 从证书编号1开始
            if (KTSDK.KTSDK_Device_SetCurrentCert(i) != 0) {
                continue;
            }
            byCert = KTSDK.KTSDK_Device_ReadCert();// 读出证书
            if (byCert == null || byCert.length == 0) {
                continue;
            }            // 解析证书
            if (KTSDK.KTSDK_ParseCert(byCert) != 0) {
                continue;
            }            // 取证书中的身份证号
            String strSfzs = KTSDK.KTSDK_GetCertInfoByOid("1 2 156 10260 4 1 1");
            if (certIdCard.equals(strSfzs)) {
                isenDCode = true;
                break;
            }
        }
        if (!isenDCode) {
            KTSDK.KTSDK_Device_Close();
            return "找不到该用户对应的证书";
        }
        // After the break byCert still holds the matched certificate, which is Base64-encoded
        // without line breaks into strVal[0] before the date and name fields.
        strVal[0] = Base64.encodeToString(byCert, Base64.NO_WRAP);
        // 取证书开始时间
        String strStartDate = KTSDK.KTSDK_GetCertNotBefore();
        if (CommonUtils.isEmpty(strStartDate)) {
            ret = "获取证书开始时间失败:" + KTSDK.KTSDK_GetErrorString();
        } else {
            strVal[1] = strStartDate;
            // 取证书结束时间
            String strEndDate = KTSDK.KTSDK_GetCertNotAfter();
            if (CommonUtils.isEmpty(strEndDate)) {
                ret = "获取证书结束时间失败:" + KTSDK.KTSDK_GetErrorString();
            } else {
                strVal[2] = strEndDate;
                // 取证书通用名
                String strCertName = KTSDK.KTSDK_GetCertCN();
                if (CommonUtils.isEmpty(strCertName)) {
                    ret = "获取通用名失败:" + KTSDK.KTSDK_GetErrorString();
                } else {
                    strVal[3] = strCertName;
                }
            }
        }
        // Close runs whether or not a field read failed, and ret is null only when all four slots
        // were filled.
        KTSDK.KTSDK_Device_Close();
        return ret;
    }

    // 解析base64证书，获取通用名、身份证号、开始时间、结束时间
    public static String getSfzNameDate(String strCertInfo, String[] idInfo) {
        // Uses the SDK's own Base64 decoder, and each field failure returns at once with the
        // fields before it already written to idInfo (name, ID, start, end).
        byte[] byCertInfo = KTSDK.KTSDK_Base64Decode(strCertInfo);
        // 解析证书
        if (KTSDK.KTSDK_ParseCert(byCertInfo) != 0) {
            // A parse failure also calls Device_Close although the device was not opened here.
            String errorString = KTSDK.KTSDK_GetErrorString();
            KTSDK.KTSDK_Device_Close();
            return "ParseCert失败:" + errorString;
        }
        // 取证书通用名
        String strCertName = KTSDK.KTSDK_GetCertCN();
        if (CommonUtils.isEmpty(strCertName)) {
            return "获取证书名称失败:" + KTSDK.KTSDK_GetErrorString();
        }
        idInfo[0] = strCertName;
        // 取证书中的身份证号
        String strSfzs = KTSDK.KTSDK_GetCertInfoByOid("1 2 156 10260 4 1 1");
        if (CommonUtils.isEmpty(strSfzs)) {
            return "获取身份证号失败:" + KTSDK.KTSDK_GetErrorString();
        }
        idInfo[1] = strSfzs;
        // 取证书开始时间
        String strStartDate = KTSDK.KTSDK_GetCertNotBefore();
        if (CommonUtils.isEmpty(strStartDate)) {
            return "获取证书开始时间失败:" + KTSDK.KTSDK_GetErrorString();
        }
        idInfo[2] = strStartDate;
        // 取证书结束时间
        String strEndDate = KTSDK.KTSDK_GetCertNotAfter();
        if (CommonUtils.isEmpty(strEndDate)) {
            return "获取证书结束时间失败:" + KTSDK.KTSDK_GetErrorString();
        }
        idInfo[3] = strEndDate;

        return null;
    }


    /**
     * 若已有证书，获取通用名、身份证号、起始时间、结束时间
     *
     * @param saveInfo 0 通用名，1 身份证号，2 起始时间，3 结束时间
     * @return 错误信息
     */
    public static String getSfzNameDate(String[] saveInfo) {
        // 从设备读取签名证书
        String ret = null;
        // Reads slot 1 of the currently configured device; each setup failure closes the device
        // before returning.
        if (KTSDK.KTSDK_Device_Open2(501) != 0) {
            ret = KTSDK.KTSDK_GetErrorString();
            KTSDK.KTSDK_Device_Close();
            return ret;
        }
        // The count is requested before selecting slot 1 but not checked.
        KTSDK.KTSDK_Device_GetCertNo();
        if (KTSDK.KTSDK_Device_SetCurrentCert(1) != 0) {
            ret = KTSDK.KTSDK_GetErrorString();
            KTSDK.KTSDK_Device_Close();
            return ret;
        }
        byte[] byCert = KTSDK.KTSDK_Device_ReadCert();// 读出证书
        if (byCert == null || byCert.length == 0) {
            ret = "证书不存在";
            KTSDK.KTSDK_Device_Close();
            return ret;
        }
        // 解析证书
        if (KTSDK.KTSDK_ParseCert(byCert) != 0) {
            String errorString = KTSDK.KTSDK_GetErrorString();
            KTSDK.KTSDK_Device_Close();
            return "ParseCert失败:" + errorString;
        }
        // 取证书通用名
        String strCertName = KTSDK.KTSDK_GetCertCN();
        // Name, ID, start and end are read in order, each only if the previous one succeeded; ret
        // holds the first failure and the device is closed afterwards in every case.
        if (CommonUtils.isEmpty(strCertName)) {
            ret = "获取证书名称失败:" + KTSDK.KTSDK_GetErrorString();
        } else {
            saveInfo[0] = strCertName;

            // 取证书中的身份证号
            String strSfzs = KTSDK.KTSDK_GetCertInfoByOid("1 2 156 10260 4 1 1");
            if (CommonUtils.isEmpty(strSfzs)) {
                ret = "获取身份证号失败:" + KTSDK.KTSDK_GetErrorString();
            } else {
                saveInfo[1] = strSfzs;
                // 取证书开始时间
                String strStartDate = KTSDK.KTSDK_GetCertNotBefore();
                if (CommonUtils.isEmpty(strStartDate)) {
                    ret = "获取证书开始时间失败:" + KTSDK.KTSDK_GetErrorString();
                } else {
                    saveInfo[2] = strStartDate;
                    // 取证书结束时间
                    String strEndDate = KTSDK.KTSDK_GetCertNotAfter();
                    if (CommonUtils.isEmpty(strEndDate)) {
                        ret = "获取证书结束时间失败:" + KTSDK.KTSDK_GetErrorString();
                    } else {
                        saveInfo[3] = strEndDate;
                    }
                }
            }
        }

        KTSDK.KTSDK_Device_Close();
        return ret;
    }

    /**
     * 获取证书sn
     *
     * @param sn 0 sn
     * @return 错误信息
     */
    public static String getSn(Context context, String[] sn) {
        // Reads the serial number of the slot-1 certificate on the already configured device; the
        // context argument is not used.
        String ret = null;
        if (KTSDK.KTSDK_Device_Open2(501) != 0) {
            ret = KTSDK.KTSDK_GetErrorString();
            KTSDK.KTSDK_Device_Close();
            return ret;
        }
        KTSDK.KTSDK_Device_GetCertNo();
        if (KTSDK.KTSDK_Device_SetCurrentCert(1) != 0) {
            ret = KTSDK.KTSDK_GetErrorString();
            KTSDK.KTSDK_Device_Close();
            return ret;
        }
        byte[] byCert = KTSDK.KTSDK_Device_ReadCert();// 读出证书
        if (byCert == null || byCert.length == 0) {
            ret = "证书不存在";
            KTSDK.KTSDK_Device_Close();
            return ret;
        }
        // 解析证书
        if (KTSDK.KTSDK_ParseCert(byCert) != 0) {
            String errorString = KTSDK.KTSDK_GetErrorString();
            KTSDK.KTSDK_Device_Close();
            return "ParseCert失败:" + errorString;
        }
        // An empty serial number becomes an error message and sn[0] is left unchanged.
        String strCertSN = KTSDK.KTSDK_GetCertSN();
        if (CommonUtils.isEmpty(strCertSN)) {
            ret = "获取sn失败:" + KTSDK.KTSDK_GetErrorString();
        } else {
            sn[0] = strCertSN;
        }
        KTSDK.KTSDK_Device_Close();
        return ret;
    }

    /**
     * Per-user variant: reads "certMessage"+idCard, opens the device as "name#idCard", finds the
     * slot whose certificate carries idCard, then fills dataInfo with start date, end date and
     * serial number.
     */
    public static String getValidityDateSn(Context context, String idCard, String[] dataInfo) {
        String imei = CommonUtils.getId(context);
        String strMkeyFilePath = "/data/data/" + context.getPackageName();
        String strAppPkgName = context.getPackageName();
        SharedPreferences sp = context.getSharedPreferences("certMessage" + idCard, Context.MODE_PRIVATE);
        String strDevSN;
        String certEncrypted = sp.getString("certEncrypted", null);
        if (!CommonUtils.isEmpty(certEncrypted)) {
            strDevSN = CommonUtils.decryptedSPInfo(context, sp.getString("certNo", null));
        } else {
            strDevSN = sp.getString("certNo", null);
        }
        if (strDevSN == null) {
            return "证书不存在";
        }
        String businessUserName = mBusinessUserName + "#" + idCard;
        KTSDK.KTSDK_Device_SetMKEnv(strMkeyFilePath, strAppPkgName, imei, strDevSN, businessUserName);
        // A failed open returns without Close.
        if (KTSDK.KTSDK_Device_Open2(501) != 0) {
            String errorString = KTSDK.KTSDK_GetErrorString();
            return "打开设备失败：" + errorString;
        }
        byte[] bCert = null;
        boolean isenDCode = false;
        int count = KTSDK.KTSDK_Device_GetCertNo();//判断是否有证书
        if (count < 0) {
            String errorString = KTSDK.KTSDK_GetErrorString();
            KTSDK.KTSDK_Device_Close();
            return "获取cert no失败:" + errorString;
        }
        // Unreadable or unparsable slots are skipped; a match leaves that certificate parsed for
        // the date and serial reads below.
        for (int i = 1; i <= count; i++) {// 从证书编号1开始
            if (KTSDK.KTSDK_Device_SetCurrentCert(i) != 0) {
                continue;
            }
            bCert = KTSDK.KTSDK_Device_ReadCert();// 读出证书
            if (bCert == null || bCert.length == 0) {
                continue;
            }            // 解析证书
            if (KTSDK.KTSDK_ParseCert(bCert) != 0) {
                continue;
            }            // 取证书中的身份证号
            String strSfzs = KTSDK.KTSDK_GetCertInfoByOid("1 2 156 10260 4 1 1");
            if (idCard.equals(strSfzs)) {
                isenDCode = true;
                break;
            }
        }
        if (!isenDCode) {
            KTSDK.KTSDK_Device_Close();
            return "找不到该用户对应的证书";
        }
        String ret = null;
        // 取证书开始时间
        String strStartDate = KTSDK.KTSDK_GetCertNotBefore();
        if (CommonUtils.isEmpty(strStartDate)) {
            ret = "获取证书开始时间失败:" + KTSDK.KTSDK_GetErrorString();
        } else {
            dataInfo[0] = strStartDate;
            // 取证书结束时间
            String strEndDate = KTSDK.KTSDK_GetCertNotAfter();
            if (CommonUtils.isEmpty(strEndDate)) {
                ret = "获取证书结束时间失败:" + KTSDK.KTSDK_GetErrorString();
            } else {
                dataInfo[1] = strEndDate;
                // 取证书sn
                String strCertSN = KTSDK.KTSDK_GetCertSN();
                if (CommonUtils.isEmpty(strCertSN)) {
                    ret = "获取sn失败:" + KTSDK.KTSDK_GetErrorString();
                } else {
                    dataInfo[2] = strCertSN;
                }
            }
        }
        KTSDK.KTSDK_Device_Close();
        return ret;
    }

    /**
     * Default-file variant: the ID to match and the user name both come from the shared
     * "certMessage" file, and the slot is found by that ID.
     */
    public static String getValidityDateSn(Context context, String[] dataInfo) {
        String imei = CommonUtils.getId(context);
        String strMkeyFilePath = "/data/data/" + context.getPackageName();
        String strAppPkgName = context.getPackageName();
        SharedPreferences sp = context.getSharedPreferences("certMessage", Context.MODE_PRIVATE);
        String strDevSN;
        String certEncrypted = sp.getString("certEncrypted", null);
        String certIdCard = sp.getString("certIdCard", null);
        // The stored ID is decrypted in the same branch as certNo, so both depend on the
        // certEncrypted flag.
        if (!CommonUtils.isEmpty(certEncrypted)) {
            strDevSN = CommonUtils.decryptedSPInfo(context, sp.getString("certNo", null));
            certIdCard = CommonUtils.decryptedSPInfo(context, certIdCard);
        } else {
            strDevSN = sp.getString("certNo", null);
        }
        if (strDevSN == null) {
            return "证书不存在";
        }
        String businessUserName = mBusinessUserName;
        String certBusinessNameIdcard = sp.getString("certBusinessNameIdcard", null);
        // With certBusinessNameIdcard set the device opens as "name#ID", otherwise under the bare
        // business name; the slot search below uses the stored ID either way.
        if (!CommonUtils.isEmpty(certBusinessNameIdcard)) {
            businessUserName = mBusinessUserName + "#" + certIdCard;
        }
        KTSDK.KTSDK_Device_SetMKEnv(strMkeyFilePath, strAppPkgName, imei, strDevSN, businessUserName);
        if (KTSDK.KTSDK_Device_Open2(501) != 0) {
            String errorString = KTSDK.KTSDK_GetErrorString();
            return "打开设备失败：" + errorString;
        }
        byte[] bCert = null;
        boolean isenDCode = false;
        int count = KTSDK.KTSDK_Device_GetCertNo();//判断是否有证书
        if (count < 0) {
            String errorString = KTSDK.KTSDK_GetErrorString();
            KTSDK.KTSDK_Device_Close();
            return "获取cert no失败:" + errorString;
        }
        // Same slot search as the per-user variant, with slots numbered from 1.
        for (int j = 1; j <= count; j++) {// 从证书编号1开始
            if (KTSDK.KTSDK_Device_SetCurrentCert(j) != 0) {
                continue;
            }
            bCert = KTSDK.KTSDK_Device_ReadCert();// 读出证书
            if (bCert == null || bCert.length == 0) {
                continue;
            }            // 解析证书
            if (KTSDK.KTSDK_ParseCert(bCert) != 0) {
                continue;
            }            // 取证书中的身份证号
            String strSfzs = KTSDK.KTSDK_GetCertInfoByOid("1 2 156 10260 4 1 1");
            if (certIdCard.equals(strSfzs)) {
                isenDCode = true;
                break;
            }
        }
        if (!isenDCode) {
            KTSDK.KTSDK_Device_Close();
            return "找不到该用户对应的证书";
        }
        String ret = null;
        // 取证书开始时间
        String strStartDate = KTSDK.KTSDK_GetCertNotBefore();
        if (CommonUtils.isEmpty(strStartDate)) {
            ret = "获取证书开始时间失败:" + KTSDK.KTSDK_GetErrorString();
        } else {
            dataInfo[0] = strStartDate;
            // 取证书结束时间
            String strEndDate = KTSDK.KTSDK_GetCertNotAfter();
            if (CommonUtils.isEmpty(strEndDate)) {
                ret = "获取证书结束时间失败:" + KTSDK.KTSDK_GetErrorString();
            } else {
                dataInfo[1] = strEndDate;
                // 取证书sn
                String strCertSN = KTSDK.KTSDK_GetCertSN();
                if (CommonUtils.isEmpty(strCertSN)) {
                    ret = "获取sn失败:" + KTSDK.KTSDK_GetErrorString();
                } else {
                    dataInfo[2] = strCertSN;
                }
            }
        }
        KTSDK.KTSDK_Device_Close();
        return ret;
    }

    /**
     * 获取证书有效期和sn
     *
     * @param data 0 开始时间 1结束时间 2sn
     * @return
     */
    public static String getValidityDateSn(String[] data) {
        // Reads dates and serial from slot 1 of the already configured device without matching any
        // ID number.
        String ret = null;
        if (KTSDK.KTSDK_Device_Open2(501) != 0) {
            ret = KTSDK.KTSDK_GetErrorString();
            KTSDK.KTSDK_Device_Close();
            return ret;
        }
        // The count is requested before selecting slot 1 and its result is ignored.
        KTSDK.KTSDK_Device_GetCertNo();
        if (KTSDK.KTSDK_Device_SetCurrentCert(1) != 0) {
            ret = KTSDK.KTSDK_GetErrorString();
            KTSDK.KTSDK_Device_Close();
            return ret;
        }
        byte[] byCert = KTSDK.KTSDK_Device_ReadCert();// 读出证书
        if (byCert == null || byCert.length == 0) {
            ret = "没有证书不存在";
            KTSDK.KTSDK_Device_Close();
            return ret;
        }
        // 解析证书
        if (KTSDK.KTSDK_ParseCert(byCert) != 0) {
            String errorString = KTSDK.KTSDK_GetErrorString();
            KTSDK.KTSDK_Device_Close();
            return "ParseCert失败:" + errorString;
        }

        // 取证书开始时间
        String strStartDate = KTSDK.KTSDK_GetCertNotBefore();
        // Each field is read only if the one before it succeeded; the device is closed at the end
        // either way.
        if (CommonUtils.isEmpty(strStartDate)) {
            ret = "获取证书开始时间失败:" + KTSDK.KTSDK_GetErrorString();
        } else {
            data[0] = strStartDate;

            // 取证书结束时间
            String strEndDate = KTSDK.KTSDK_GetCertNotAfter();
            if (CommonUtils.isEmpty(strEndDate)) {
                ret = "获取证书结束时间失败:" + KTSDK.KTSDK_GetErrorString();
            } else {
                data[1] = strEndDate;
                String strCertSN = KTSDK.KTSDK_GetCertSN();
                if (CommonUtils.isEmpty(strCertSN)) {
                    ret = "获取sn失败:" + KTSDK.KTSDK_GetErrorString();
                } else {
                    data[2] = strCertSN;
                }
            }
        }
        KTSDK.KTSDK_Device_Close();
        return ret;
    }

    /**
     * Checks only for a non-empty certName in the shared preferences; the device is not consulted.
     */
    public static boolean hasCert(Activity activity) {
        return !CommonUtils.isEmpty(activity.getSharedPreferences("certMessage", Context.MODE_PRIVATE).getString("certName", null));
    }

    /**
     * Same check against the per-user file "certMessage"+idCard.
     */
    public static boolean hasCert(Activity activity, String idCard) {
        return !CommonUtils.isEmpty(activity.getSharedPreferences("certMessage" + idCard, Context.MODE_PRIVATE)
                .getString("certName", null));
    }

    /**
     * Reads an arbitrary OID value from the slot-1 certificate; an empty value is reported as a
     * failure and data[0] is left unchanged.
     */
    public static String getInfoByOid(String[] data, String oid) {
        String ret = null;
        if (KTSDK.KTSDK_Device_Open2(501) != 0) {
            ret = KTSDK.KTSDK_GetErrorString();
            KTSDK.KTSDK_Device_Close();
            return ret;
        }
        KTSDK.KTSDK_Device_GetCertNo();
        if (KTSDK.KTSDK_Device_SetCurrentCert(1) != 0) {
            ret = KTSDK.KTSDK_GetErrorString();
            KTSDK.KTSDK_Device_Close();
            return ret;
        }
        byte[] byCert = KTSDK.KTSDK_Device_ReadCert();// 读出证书
        if (byCert == null || byCert.length == 0) {
            ret = "证书不存在";
            KTSDK.KTSDK_Device_Close();
            return ret;
        }
        // 解析证书
        if (KTSDK.KTSDK_ParseCert(byCert) != 0) {
            String errorString = KTSDK.KTSDK_GetErrorString();
            KTSDK.KTSDK_Device_Close();
            return "ParseCert失败:" + errorString;
        }
        // The OID string is passed through unchanged, in the same space-separated form used
        // elsewhere here.
        String value = KTSDK.KTSDK_GetCertInfoByOid(oid);
        if (CommonUtils.isEmpty(value)) {
            ret = "获取扩展项失败:" + KTSDK.KTSDK_GetErrorString();
        } else {
            data[0] = value;
        }
        KTSDK.KTSDK_Device_Close();
        return ret;
    }

    /**
     * 调用设备签名
     *
     * @param sfzNo       身份证号
     * @param pwd         登陆口令（签名口令）
     * @param stExtraData 待签名数据
     * @param strcert     0 签名值的base64编码，1 签名证书的base64编码
     * @return 错误信息
     */
    public static String singData(Context context, String sfzNo, String pwd, String stExtraData, String[] strcert) {
        // Per-user raw signing: GBK-encodes the text, opens the device as "name#sfzNo", finds the
        // slot whose certificate carries sfzNo, logs in and signs; strcert[0] gets the signature
        // and strcert[1] the signing certificate, both Base64.
        byte[] pldata = null;
        try {
            pldata = stExtraData.getBytes("GBK");
        } catch (Exception e) {
            return "get bytes error";
        }

        String strImei = CommonUtils.getId(context);
        String strMkeyFilePath = "/data/data/" + context.getPackageName();
        String strAppPkgName = context.getPackageName();
        SharedPreferences sp = context.getSharedPreferences("certMessage" + sfzNo, Context.MODE_PRIVATE);
        String strDevSN;
        String certEncrypted = sp.getString("certEncrypted", null);
        if (!CommonUtils.isEmpty(certEncrypted)) {
            strDevSN = CommonUtils.decryptedSPInfo(context, sp.getString("certNo", null));
        } else {
            strDevSN = sp.getString("certNo", null);
        }
        if (strDevSN == null) {
            return "证书不存在";
        }

        String strUserName = mBusinessUserName + "#" + sfzNo;
        KTSDK.KTSDK_Device_SetMKEnv(strMkeyFilePath, strAppPkgName, strImei, strDevSN, strUserName);
        if (KTSDK.KTSDK_Device_Open2(501) != 0) {
            String errorString = KTSDK.KTSDK_GetErrorString();
            return "打开设备失败：" + errorString;
        }

        byte[] tcert = null;
        String strSfzs = null;
        // A negative count closes the device and returns; a zero count ends in the not-found
        // message.
        int count = KTSDK.KTSDK_Device_GetCertNo();
        if (count < 0) {
            String errorString = KTSDK.KTSDK_GetErrorString();
            KTSDK.KTSDK_Device_Close();
            return "获取cert no失败:" + errorString;
        }
        boolean issec = false;
        for (int i = 1; i <= count; i++) {// 从证书编号1开始
            if (KTSDK.KTSDK_Device_SetCurrentCert(i) != 0) {
                continue;
            }
            tcert = KTSDK.KTSDK_Device_ReadCert();// 读出证书
            if (tcert == null || tcert.length == 0) {
                continue;
            }            // 解析证书
            if (KTSDK.KTSDK_ParseCert(tcert) != 0) {
                continue;
            }            // 取证书中的身份证号
            // strSfzs keeps the last value read, but only the equality test is used.
            strSfzs = KTSDK.KTSDK_GetCertInfoByOid("1 2 156 10260 4 1 1");
            if (sfzNo.equals(strSfzs)) {
                issec = true;
                break;
            }
        }
        if (!issec) {
            KTSDK.KTSDK_Device_Close();
            return "找不到该用户对应的证书";
        }


        if (KTSDK.KTSDK_Device_Login(pwd, true) != 0) {
            int errorCount = KTSDK.KTSDK_Device_GetRemainRetryCount(true);
            KTSDK.KTSDK_Device_Close();
            if (errorCount < 0) {
                return "登录口令错误";
            } else if (errorCount == 0) {
                return "口令尝试次数已用尽，请重新申请证书";
            } else {
                return "登录口令错误,剩余尝试次数" + errorCount + "次";
            }
        }
        String strSig;
        String strCert = "";
        // The algorithm follows the parsed certificate: RSA signing takes only the data, SM2
        // signing also takes the certificate bytes found in the loop.
        if (!KTSDK.KTSDK_IsSM2Cert()) {//设备对象调用用证书进行RSA签名
            byte[] byEncode = KTSDK.KTSDK_Device_RSASign(pldata);
            strSig = KTSDK.KTSDK_Base64Encode(byEncode);
        } else {//设备对象调用证书进行SM2签名
            byte[] byEncode = KTSDK.KTSDK_Device_SM2Sign(pldata, tcert);
            strSig = KTSDK.KTSDK_Base64Encode(byEncode);
        }
        // An empty encoded signature is treated as failure; the error text is read before Close.
        if (CommonUtils.isEmpty(strSig)) {
            String errorString = KTSDK.KTSDK_GetErrorString();
            KTSDK.KTSDK_Device_Close();
            return "数据签名失败:" + errorString;
        } else {
            // The certificate returned is the one found in the loop, so a verifier can check
            // against the exact certificate that signed.
            strCert = KTSDK.KTSDK_Base64Encode(tcert);
            strcert[0] = strSig;
            strcert[1] = strCert;
            KTSDK.KTSDK_Device_Close();
            return null;
        }
    }

    /**
     * 调用设备签名
     *
     * @param pwd         登陆口令（签名口令）
     * @param stExtraData 待签名数据
     * @param strcert     0 签名值的base64编码，1 签名证书的base64编码
     * @return 错误信息
     */
    public static String singData(Context context, String pwd, String stExtraData, String[] strcert) {
        // Default-file raw signing; which certificate signs depends on whether
        // certBusinessNameIdcard is set in the shared preferences.
        byte[] pldata = null;
        try {
            pldata = stExtraData.getBytes("GBK");
        } catch (Exception e) {
            return "get bytes error";
        }
        String strImei = CommonUtils.getId(context);
        String strMkeyFilePath = "/data/data/" + context.getPackageName();
        String strAppPkgName = context.getPackageName();
        SharedPreferences sp = context.getSharedPreferences("certMessage", Context.MODE_PRIVATE);
        String strDevSN;
        String certEncrypted = sp.getString("certEncrypted", null);
        if (!CommonUtils.isEmpty(certEncrypted)) {
            strDevSN = CommonUtils.decryptedSPInfo(context, sp.getString("certNo", null));
        } else {
            strDevSN = sp.getString("certNo", null);
        }
        if (strDevSN == null) {
            return "证书不存在";
        }
        String strUserName = mBusinessUserName;
        String certIdCard = sp.getString("certIdCard", null);
        if (!CommonUtils.isEmpty(certEncrypted)) {
            certIdCard = CommonUtils.decryptedSPInfo(context, certIdCard);
        }
        String strBusinessName = sp.getString("certBusinessNameIdcard", null);
        // The same flag sets both the user name here and the certificate choice below.
        if (!CommonUtils.isEmpty(strBusinessName)) {
            strUserName = mBusinessUserName + "#" + certIdCard;
        }
        KTSDK.KTSDK_Device_SetMKEnv(strMkeyFilePath, strAppPkgName, strImei, strDevSN, strUserName);
        if (KTSDK.KTSDK_Device_Open2(501) != 0) {
            String errorString = KTSDK.KTSDK_GetErrorString();
            return "打开设备失败：" + errorString;
        }
        byte[] tcert = null;
        String strSfzs = null;
        // With the flag set the slot is found by the stored ID number; without it the method
        // requires a non-empty device serial and uses slot 1, returning an error at each failed
        // step.
        if (!CommonUtils.isEmpty(strBusinessName)) {
            int count = KTSDK.KTSDK_Device_GetCertNo();
            if (count < 0) {
                String errorString = KTSDK.KTSDK_GetErrorString();
                KTSDK.KTSDK_Device_Close();
                return "获取cert no失败:" + errorString;
            }
            boolean issec = false;
            for (int i = 1; i <= count; i++) {// 从证书编号1开始
                if (KTSDK.KTSDK_Device_SetCurrentCert(i) != 0) {
                    continue;
                }
                tcert = KTSDK.KTSDK_Device_ReadCert();// 读出证书
                if (tcert == null || tcert.length == 0) {
                    continue;
                }            // 解析证书
                if (KTSDK.KTSDK_ParseCert(tcert) != 0) {
                    continue;
                }            // 取证书中的身份证号
                strSfzs = KTSDK.KTSDK_GetCertInfoByOid("1 2 156 10260 4 1 1");
                // Matching uses the stored ID after decryption, not a caller-supplied value.
                if (certIdCard.equals(strSfzs)) {
                    issec = true;
                    break;
                }
            }
            if (!issec) {
                KTSDK.KTSDK_Device_Close();
                return "找不到该用户对应的证书";
            }
        } else {
            // The device serial is only checked for emptiness; its value is not compared with the
            // stored certNo.
            String DevSN = KTSDK.KTSDK_Device_GetDevSN();// 获取Dev SN
            if (DevSN == null || DevSN.length() == 0) {
                String errorString = KTSDK.KTSDK_GetErrorString();
                KTSDK.KTSDK_Device_Close();
                return "打开dev sn失败：" + errorString;
            }
            // 获取证书个数
            int count = KTSDK.KTSDK_Device_GetCertNo();
            if (count < 0) {
                String errorString = KTSDK.KTSDK_GetErrorString();
                KTSDK.KTSDK_Device_Close();
                return "获取cert no失败:" + errorString;
            }
            // 0x01 selects slot 1; unlike the search loop, a failure here returns an error instead
            // of trying another slot.
            if (KTSDK.KTSDK_Device_SetCurrentCert(0x01) != 0) {
                String errorString = KTSDK.KTSDK_GetErrorString();
                KTSDK.KTSDK_Device_Close();
                return "设置cert失败:" + errorString;
            }
            tcert = KTSDK.KTSDK_Device_ReadCert();// 读出证书
            if (tcert == null || tcert.length == 0) {
                String errorString = KTSDK.KTSDK_GetErrorString();
                KTSDK.KTSDK_Device_Close();
                return "读取证书失败:" + errorString;
            }
            // 解析证书
            if (KTSDK.KTSDK_ParseCert(tcert) != 0) {
                String errorString = KTSDK.KTSDK_GetErrorString();
                KTSDK.KTSDK_Device_Close();
                return "ParseCert失败:" + errorString;
            }
        }

        // Login happens after the certificate is chosen, so retry messages are reported only once
        // a usable certificate exists.
        if (KTSDK.KTSDK_Device_Login(pwd, true) != 0) {
            int errorCount = KTSDK.KTSDK_Device_GetRemainRetryCount(true);
            KTSDK.KTSDK_Device_Close();
            if (errorCount < 0) {
                return "登录口令错误";
            } else if (errorCount == 0) {
                return "口令尝试次数已用尽，请重新申请证书";
            } else {
                return "登录口令错误,剩余尝试次数" + errorCount + "次";
            }
        }
        String strSig;
        String strCert;
        // RSA or SM2 signing is picked from the certificate parsed above, with SM2 also given the
        // certificate bytes.
        if (!KTSDK.KTSDK_IsSM2Cert()) {//设备对象调用用证书进行RSA签名
            byte[] byEncode = KTSDK.KTSDK_Device_RSASign(pldata);
            strSig = KTSDK.KTSDK_Base64Encode(byEncode);
        } else {//设备对象调用证书进行SM2签名
            byte[] byEncode = KTSDK.KTSDK_Device_SM2Sign(pldata, tcert);
            strSig = KTSDK.KTSDK_Base64Encode(byEncode);
        }
        if (CommonUtils.isEmpty(strSig)) {
            String errorString = KTSDK.KTSDK_GetErrorString();
            KTSDK.KTSDK_Device_Close();
            return "数据签名失败:" + errorString;
        } else {
            // Both Base64 strings are written only on success; on failure strcert is left
            // unchanged.
            strCert = KTSDK.KTSDK_Base64Encode(tcert);
            strcert[0] = strSig;
            strcert[1] = strCert;
            KTSDK.KTSDK_Device_Close();
            return null;
        }
    }

    /**
     * 调用设备签名
     *
     * @param pwd
     * @param bsData
     * @param strcert
     * @return
     */
    public static String singData(Context context, String pwd, byte[] bsData, String[] strcert) {
        // Same flow as the String overload, but the caller's bytes are signed as given with no GBK
        // encoding.
        String strImei = CommonUtils.getId(context);
        String strMkeyFilePath = "/data/data/" + context.getPackageName();
        String strAppPkgName = context.getPackageName();
        SharedPreferences sp = context.getSharedPreferences("certMessage", Context.MODE_PRIVATE);
        String strDevSN;
        String certEncrypted = sp.getString("certEncrypted", null);
        if (!CommonUtils.isEmpty(certEncrypted)) {
            strDevSN = CommonUtils.decryptedSPInfo(context, sp.getString("certNo", null));
        } else {
            strDevSN = sp.getString("certNo", null);
        }
        if (strDevSN == null) {
            return "证书不存在";
        }
        String strUserName = mBusinessUserName;
        String certIdCard = sp.getString("certIdCard", null);
        if (!CommonUtils.isEmpty(certEncrypted)) {
            certIdCard = CommonUtils.decryptedSPInfo(context, certIdCard);
        }
        String strBusinessName = sp.getString("certBusinessNameIdcard", null);
        if (!CommonUtils.isEmpty(strBusinessName)) {
            strUserName = mBusinessUserName + "#" + certIdCard;
        }
        KTSDK.KTSDK_Device_SetMKEnv(strMkeyFilePath, strAppPkgName, strImei, strDevSN, strUserName);
        if (KTSDK.KTSDK_Device_Open2(501) != 0) {
            String errorString = KTSDK.KTSDK_GetErrorString();
            return "打开设备失败：" + errorString;
        }
        byte[] tcert = null;
        String strSfzs = null;
        // Certificate choice follows the same certBusinessNameIdcard rule as the String overload.
        if (!CommonUtils.isEmpty(strBusinessName)) {
            int count = KTSDK.KTSDK_Device_GetCertNo();
            if (count < 0) {
                String errorString = KTSDK.KTSDK_GetErrorString();
                KTSDK.KTSDK_Device_Close();
                return "获取cert no失败:" + errorString;
            }
            boolean issec = false;
            for (int i = 1; i <= count; i++) {// 从证书编号1开始
                if (KTSDK.KTSDK_Device_SetCurrentCert(i) != 0) {
                    continue;
                }
                tcert = KTSDK.KTSDK_Device_ReadCert();// 读出证书
                if (tcert == null || tcert.length == 0) {
                    continue;
                }            // 解析证书
                if (KTSDK.KTSDK_ParseCert(tcert) != 0) {
                    continue;
                }            // 取证书中的身份证号
                strSfzs = KTSDK.KTSDK_GetCertInfoByOid("1 2 156 10260 4 1 1");
                if (certIdCard.equals(strSfzs)) {
                    issec = true;
                    break;
                }
            }
            if (!issec) {
                KTSDK.KTSDK_Device_Close();
                return "找不到该用户对应的证书";
            }
        } else {
            String DevSN = KTSDK.KTSDK_Device_GetDevSN();// 获取Dev SN
            if (DevSN == null || DevSN.length() == 0) {
                String errorString = KTSDK.KTSDK_GetErrorString();
                KTSDK.KTSDK_Device_Close();
                return "打开dev sn失败：" + errorString;
            }
            // 获取证书个数
            int count = KTSDK.KTSDK_Device_GetCertNo();
            if (count < 0) {
                String errorString = KTSDK.KTSDK_GetErrorString();
                KTSDK.KTSDK_Device_Close();
                return "获取cert no失败:" + errorString;
            }
            // Without the flag the first slot is used unconditionally.
            if (KTSDK.KTSDK_Device_SetCurrentCert(0x01) != 0) {
                String errorString = KTSDK.KTSDK_GetErrorString();
                KTSDK.KTSDK_Device_Close();
                return "设置cert失败:" + errorString;
            }
            tcert = KTSDK.KTSDK_Device_ReadCert();// 读出证书
            if (tcert == null || tcert.length == 0) {
                String errorString = KTSDK.KTSDK_GetErrorString();
                KTSDK.KTSDK_Device_Close();
                return "读取证书失败:" + errorString;
            }
            // 解析证书
            if (KTSDK.KTSDK_ParseCert(tcert) != 0) {
                String errorString = KTSDK.KTSDK_GetErrorString();
                KTSDK.KTSDK_Device_Close();
                return "ParseCert失败:" + errorString;
            }
        }

        if (KTSDK.KTSDK_Device_Login(pwd, true) != 0) {
            int errorCount = KTSDK.KTSDK_Device_GetRemainRetryCount(true);
            KTSDK.KTSDK_Device_Close();
            if (errorCount < 0) {
                return "登录口令错误";
            } else if (errorCount == 0) {
                return "口令尝试次数已用尽，请重新申请证书";
            } else {
                return "登录口令错误,剩余尝试次数" + errorCount + "次";
            }
        }
        String strSig;
        String strCert;
        if (!KTSDK.KTSDK_IsSM2Cert()) {//设备对象调用用证书进行RSA签名
            byte[] byEncode = KTSDK.KTSDK_Device_RSASign(bsData);
            strSig = KTSDK.KTSDK_Base64Encode(byEncode);
        } else {//设备对象调用证书进行SM2签名
            // A null SM2 result is reported directly instead of being passed to the Base64
            // encoder; the RSA branch relies on the empty check below.
            byte[] byEncode = KTSDK.KTSDK_Device_SM2Sign(bsData, tcert);
            if (byEncode == null) {
                String errorString = KTSDK.KTSDK_GetErrorString();
                KTSDK.KTSDK_Device_Close();
                return "数据签名失败:" + errorString;
            }
            strSig = KTSDK.KTSDK_Base64Encode(byEncode);
        }
        // This message has a different spacing from the null-result message above, so callers
        // matching text should allow for both.
        if (CommonUtils.isEmpty(strSig)) {
            String errorString = KTSDK.KTSDK_GetErrorString();
            KTSDK.KTSDK_Device_Close();
            return "数据签名失败 :  " + errorString;
        } else {
            strCert = KTSDK.KTSDK_Base64Encode(tcert);
            strcert[0] = strSig;
            strcert[1] = strCert;
            KTSDK.KTSDK_Device_Close();
            return null;
        }
    }


    /**
     * 调用设备签名摘要
     *
     * @param pwd         登陆口令（签名口令）
     * @param stExtraData 签名摘要
     * @param strcert     0 签名值的base64编码，1 签名证书的base64编码
     * @return 错误信息
     */
    public static String singDataHash(Context context, String pwd, byte[] stExtraData, String[] strcert) {
        // Signs a digest the caller has already computed; certificate selection and login follow
        // the same rules as the byte-array singData.
        String strImei = CommonUtils.getId(context);
        String strMkeyFilePath = "/data/data/" + context.getPackageName();
        String strAppPkgName = context.getPackageName();
        SharedPreferences sp = context.getSharedPreferences("certMessage", Context.MODE_PRIVATE);
        String strDevSN;
        String certEncrypted = sp.getString("certEncrypted", null);
        if (!CommonUtils.isEmpty(certEncrypted)) {
            strDevSN = CommonUtils.decryptedSPInfo(context, sp.getString("certNo", null));
        } else {
            strDevSN = sp.getString("certNo", null);
        }
        if (strDevSN == null) {
            return "证书不存在";
        }

        String strUserName = mBusinessUserName;
        String certIdCard = sp.getString("certIdCard", null);
        if (!CommonUtils.isEmpty(certEncrypted)) {
            certIdCard = CommonUtils.decryptedSPInfo(context, certIdCard);
        }
        String strBusinessName = sp.getString("certBusinessNameIdcard", null);
        if (!CommonUtils.isEmpty(strBusinessName)) {
            strUserName = mBusinessUserName + "#" + certIdCard;
        }
        KTSDK.KTSDK_Device_SetMKEnv(strMkeyFilePath, strAppPkgName, strImei, strDevSN, strUserName);
        if (KTSDK.KTSDK_Device_Open2(501) != 0) {
            String errorString = KTSDK.KTSDK_GetErrorString();
            return "打开设备失败：" + errorString;
        }
        byte[] tcert = null;
        String strSfzs = null;
        // The flag-dependent certificate choice is the same as in singData.
        if (!CommonUtils.isEmpty(strBusinessName)) {
            int count = KTSDK.KTSDK_Device_GetCertNo();
            if (count < 0) {
                String errorString = KTSDK.KTSDK_GetErrorString();
                KTSDK.KTSDK_Device_Close();
                return "获取cert no失败:" + errorString;
            }
            boolean issec = false;
            for (int i = 1; i <= count; i++) {// 从证书编号1开始
                if (KTSDK.KTSDK_Device_SetCurrentCert(i) != 0) {
                    continue;
                }
                tcert = KTSDK.KTSDK_Device_ReadCert();// 读出证书
                if (tcert == null || tcert.length == 0) {
                    continue;
                }            // 解析证书
                if (KTSDK.KTSDK_ParseCert(tcert) != 0) {
                    continue;
                }            // 取证书中的身份证号
                strSfzs = KTSDK.KTSDK_GetCertInfoByOid("1 2 156 10260 4 1 1");
                if (certIdCard.equals(strSfzs)) {
                    issec = true;
                    break;
                }
            }
            if (!issec) {
                KTSDK.KTSDK_Device_Close();
                return "找不到该用户对应的证书";
            }
        } else {
            String DevSN = KTSDK.KTSDK_Device_GetDevSN();// 获取Dev SN
            if (DevSN == null || DevSN.length() == 0) {
                String errorString = KTSDK.KTSDK_GetErrorString();
                KTSDK.KTSDK_Device_Close();
                return "打开dev sn失败：" + errorString;
            }
            // 获取证书个数
            int count = KTSDK.KTSDK_Device_GetCertNo();
            if (count < 0) {
                String errorString = KTSDK.KTSDK_GetErrorString();
                KTSDK.KTSDK_Device_Close();
                return "获取cert no失败:" + errorString;
            }
            if (KTSDK.KTSDK_Device_SetCurrentCert(0x01) != 0) {
                String errorString = KTSDK.KTSDK_GetErrorString();
                KTSDK.KTSDK_Device_Close();
                return "设置cert失败:" + errorString;
            }
            tcert = KTSDK.KTSDK_Device_ReadCert();// 读出证书
            if (tcert == null || tcert.length == 0) {
                String errorString = KTSDK.KTSDK_GetErrorString();
                KTSDK.KTSDK_Device_Close();
                return "读取证书失败:" + errorString;
            }
            // 解析证书
            if (KTSDK.KTSDK_ParseCert(tcert) != 0) {
                String errorString = KTSDK.KTSDK_GetErrorString();
                KTSDK.KTSDK_Device_Close();
                return "ParseCert失败:" + errorString;
            }
        }

        // A PIN failure closes the device and returns the retry-count message before any hashing
        // call.
        if (KTSDK.KTSDK_Device_Login(pwd, true) != 0) {
            int errorCount = KTSDK.KTSDK_Device_GetRemainRetryCount(true);
            KTSDK.KTSDK_Device_Close();
            if (errorCount < 0) {
                return "登录口令错误";
            } else if (errorCount == 0) {
                return "口令尝试次数已用尽，请重新申请证书";
            } else {
                return "登录口令错误,剩余尝试次数" + errorCount + "次";
            }
        }
        String strSig;
        String strCert;
        //设备对象调用证书进行SM2摘要签名
        byte[] byEncode = KTSDK.KTSDK_Device_SM2SignHash(stExtraData, tcert);
        // Signing goes through KTSDK_Device_SM2SignHash whatever the certificate type, with no RSA
        // branch; a null result closes the device and returns the SDK error.
        if (byEncode == null) {
            String errorString = KTSDK.KTSDK_GetErrorString();
            KTSDK.KTSDK_Device_Close();
            return "数据签名失败:" + errorString;
        }
        strSig = KTSDK.KTSDK_Base64Encode(byEncode);
        if (CommonUtils.isEmpty(strSig)) {
            String errorString = KTSDK.KTSDK_GetErrorString();
            KTSDK.KTSDK_Device_Close();
            return "数据签名失败 : " + errorString;
        } else {
            // On success the signature and the signing certificate are both Base64-encoded into
            // strcert before closing.
            strCert = KTSDK.KTSDK_Base64Encode(tcert);
            strcert[0] = strSig;
            strcert[1] = strCert;
            KTSDK.KTSDK_Device_Close();
            return null;
        }
    }

    /**
     * 证书验签
     *
     * @param bsData   数据
     * @param strSig   signature
     * @param byBase64 签名证书的base64编码
     * @return 错误信息
     */
    public static String verifyData(Context context, String strSig, String byBase64, byte[] bsData) {
        String ret = "";
        String[] certinfo = new String[4];
        // All three inputs must be non-empty; otherwise one combined message is returned without
        // calling the SDK.
        if (bsData == null || bsData.length == 0 || TextUtils.isEmpty(strSig) || TextUtils.isEmpty(byBase64)) {
            return "签名数据、签名值、签名证书不为空";
        }
        try {
            // DEFAULT decoding accepts Base64 with line breaks as well as the NO_WRAP output of
            // the signing methods.
            byte[] cert = Base64.decode(byBase64, Base64.DEFAULT);
            // A result of 0 means the signature matched the data under the given certificate; any
            // other value takes the SDK error text.
            int veriRet = KTSDK.KTSDK_VerifySignedData(bsData, Base64.decode(strSig, Base64.DEFAULT), cert);
            if (veriRet == 0) {

                // After a valid signature the certificate is parsed again to check its name, ID
                // and dates can be read; the values in certinfo are not returned, and this parse
                // replaces the SDK's current certificate.
                ret = getSfzNameDate(byBase64, certinfo);
                if (!TextUtils.isEmpty(ret)) {
                    ret = "获取证书信息失败: " + ret;
                } else {
                    // null is the success result, matching the convention of the other methods.
                    ret = null;
                }
            } else {
                ret = KTSDK.KTSDK_GetErrorString();
                ret = "验签失败: " + ret;
            }
        } catch (
                Exception e) {
            // Any exception, such as malformed Base64 from the decoder, ends in a single
            // conversion-failure message.
            e.printStackTrace();
            ret = "数据类型转换失败";
        }
        return ret;
    }
}
