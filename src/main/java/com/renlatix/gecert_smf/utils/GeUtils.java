/*
 * Manages one user's certificate through two native SDKs: the SMF interface (enroll, state check,
 * install, delay, PIN reset and change, revoke, reset, sign, export) and the KTSDK device API
 * (open the device, log in, read and parse the certificate, sign). Public operations return null
 * on success or a Chinese error message, and hand back extra results through String arrays the
 * caller supplies. They share static state (smfInterface, ctx, initialized, lastUser) that one of
 * the init methods sets up before any SMF or device call. The current user, certificate name and
 * number are kept in the private SharedPreferences file GE_CERT, and overloads without a user
 * argument read the user from there. Device reads run SetSMFEnv, Open2, SetCurrentCert(1),
 * ReadCert, ParseCert, then the getters, and end with KTSDK_Device_Close.
 */
package com.renlatix.gecert_smf.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.renlatix.gecert_smf.main.GeCertSDKInstance;
import com.renlatix.ktsdk.KTSDK;
import com.kl.saic.ISMFInterface;
import com.kl.saic.SmfSdkFactory;
import com.kl.saic.bean.Result;
import com.kl.saic.bean.SMFCtx;

import java.io.UnsupportedEncodingException;

/**
 * Every member is static, so the SDK context and the initialized flag are shared by all callers in
 * the process.
 */
public class GeUtils {
    private static String LOG_TAG="GeUtils";

    /**
     * GE_CERT names the preferences file and the other three are its keys; hasCert and getUser
     * only look at GE_CERT_USER, and clearUser empties the whole file.
     */
    public static final String GE_CERT="GE_CERT";
    public static final String GE_CERT_USER="GE_CERT_USER";
    public static final String GE_CERT_NAME="GE_CERT_NAME";
    public static final String GE_CERT_NO="GE_CERT_NO";

    /**
     * The enroll, delay and PIN-reset switches test the literal 1 for the pending result and
     * report it as outInfo[0]="2".
     */
    public static final int ERR_PENDING = 1;
    /**
     * Compared against the results of KTSDK_Device_Open2 and KTSDK_Device_Login; other SDK calls
     * are checked against a literal 0.
     */
    public static final int SAR_OK = 0;
    public static final int SAR_FAIL = 167772161;
    public static final int SAR_UNKNOWNERR = 167772162;
    public static final int SAR_NOTSUPPORTYETERR = 167772163;
    public static final int SAR_FILEERR = 167772164;
    public static final int SAR_INVALIDHANDLEERR = 167772165;
    public static final int SAR_INVALIDPARAMERR = 167772166;
    public static final int SAR_READFILEERR = 167772167;
    public static final int SAR_WRITEFILEERR = 167772168;
    public static final int SAR_NAMELENERR = 167772169;
    public static final int SAR_KEYUSAGEERR = 167772170;
    public static final int SAR_MODULUSLENERR = 167772171;
    public static final int SAR_NOTINITIALIZEERR = 167772172;
    public static final int SAR_OBJERR = 167772173;
    public static final int SAR_MEMORYERR = 167772174;
    public static final int SAR_TIMEOUTERR = 167772175;
    public static final int SAR_INDATALENERR = 167772176;
    public static final int SAR_INDATAERR = 167772177;
    public static final int SAR_GENRANDERR = 167772178;
    public static final int SAR_HASHOBJERR = 167772179;
    public static final int SAR_HASHERR = 167772180;
    public static final int SAR_GENRSAKEYRR = 167772181;
    public static final int SAR_RSAMODULUSLENERR = 167772182;
    public static final int SAR_CSPIMPRTPUBKEYERR = 167772183;
    public static final int SAR_RSAENCERR = 167772184;
    public static final int SAR_RSADECERR = 167772185;
    public static final int SAR_HASHNOTEQUALERR = 167772186;
    public static final int SAR_KEYNOTFOUNDERR = 167772187;
    public static final int SAR_CERTNOTFOUNDERR = 167772188;
    public static final int SAR_NOTEXPORTERR = 167772189;
    public static final int SAR_DECRYPTPADERR = 167772190;
    public static final int SAR_MACLENERR = 167772191;
    public static final int SAR_BUFFER_TOO_SMALL = 167772192;
    public static final int SAR_KEYINFOTYPEERR = 167772193;
    public static final int SAR_NOT_EVENTERR = 167772194;
    public static final int SAR_DEVICE_REMOVED = 167772195;
    public static final int SAR_PIN_INCORRECT = 167772196;
    public static final int SAR_PIN_LOCKED = 167772197;
    public static final int SAR_PIN_INVALID = 167772198;
    public static final int SAR_PIN_LEN_RANGE = 167772199;
    public static final int SAR_USER_ALREADY_LOGGED_IN = 167772200;
    public static final int SAR_USER_PIN_NOT_INITIALIZED = 167772201;
    public static final int SAR_USER_TYPE_INVALID = 167772202;
    public static final int SAR_APPLICATION_NAME_INVALID = 167772203;
    public static final int SAR_APPLICATION_EXISTS = 167772204;
    public static final int SAR_USER_NOT_LOGGED_IN = 167772205;
    public static final int SAR_APPLICATION_NOT_EXISTS = 167772206;
    public static final int SAR_FILE_ALREADY_EXIST = 167772207;
    public static final int SAR_NO_ROOM = 167772208;
    public static final int SAR_FILE_NOT_EXIST = 167772209;
    public static final int SAR_FILE_NAME_INVALID = 167772210;
    public static final int SAR_DATA_LEN_RANGE = 167772211;
    public static final int SAR_INSUFFICIENT_PRIVILEGES = 167772212;

    /**
     * Set true only after SMF_Initialize succeeds. It is cleared when the user changes, when setup
     * fails, and after revoke, offline revoke or reset, so the next init call runs the full setup
     * again.
     */
    private static boolean initialized=false;
    /**
     * Starts empty, so the isEmpty test in init forces a full setup on the first call in the
     * process.
     */
    private static String lastUser="";
    /**
     * Replaced on every successful full init; its jDevice provider handle, app handle and
     * container name feed KTSDK_Device_SetSMFEnv in every device-opening method.
     */
    public static SMFCtx ctx;
    /**
     * A new instance is taken from SmfSdkFactory on every full init, together with ctx.
     */
    private static ISMFInterface smfInterface;
    /**
     * Passed to KTSDK_Device_Open2 by every method that opens the device.
     */
    public static final int GEER_CERT_TYPE=601;
    /**
     * Dotted OIDs written with spaces. getBase64CertMes tries all three in order, while getCertMes
     * and getCertAndMes query only certHm.
     */
    public static final String certHm="1 2 156 10260 4 1 1";
    public static final String certFjcaQyHm="1 2 156 10260 4 1 3";
    public static final String certBjcaQyHm="1 2 156 10260 4 1 4";


    /**
     * Checks only the stored user key, not whether a certificate is actually on the device.
     */
    public static boolean hasCert(Context context){
        return context.getSharedPreferences(GE_CERT, Context.MODE_PRIVATE).getString(GE_CERT_USER, null) != null;
    }

    /**
     * Returns null when nothing is stored. Callers test that with == null or CommonUtils.isEmpty.
     */
    public static String getUser(Context context){
        return context.getSharedPreferences(GE_CERT, Context.MODE_PRIVATE).getString(GE_CERT_USER, null);
    }


    /**
     * outInfo index 0：“1”为申请完成 “2”为等待处理
     * @param context
     * @param user
     * @param pinCode
     * @param outInfo
     * @return 有值为报错信息
     */
    public static String applyCert(Context context, String user,String pinCode,String[] outInfo){

        // Clears the stored user first, which also turns fingerprint login off, so no old record
        // is left if enrollment fails or is only pending.
        clearUser(context);
        String errInfo=init(context,user);
        if(errInfo!=null){
            return "初始化失败："+errInfo;
        }

        //申请证书
        Result sarRet = smfInterface.SMF_CertEnroll(ctx,pinCode);
        // 0 means issued at once: read the certificate from the device and store the user, name
        // (certNm[0]) and number (certNm[1]). 1 means pending: nothing is stored and the caller
        // finishes later with applyCertDone. Any other code returns the SDK detail: the second
        // line if there is one, else the whole text. For example, "E\nbad pin" gives "发证失败：bad
        // pin".
        int code = (int) sarRet.getErrorCode();
        switch (code) {
            case 0:
                // Six slots because getCertMes writes indices 0 through 5.
                String certNm[]=new String[6];
                errInfo=getCertMes(context,user,certNm);
                if(null!=errInfo){
                    return errInfo;
                }
                setUser(context,user,certNm[0],certNm[1]);
                outInfo[0]="1";
                break;
            case 1:
                outInfo[0]="2";
                break;
            default:
                String[] split = sarRet.getDetail().split("\\n");
                return "发证失败："+(split.length>1?split[1]:split[0]);
        }

        return null;
    }

    /**
     * Finishes a pending enrollment: confirm the state with SMF_CertState, install with
     * SMF_CertInstall, then store the user only when saveFlag is "1". Each failure returns the
     * second line of the SDK detail, as in applyCert.
     */
    public static String applyCertDone(Context context,String userName ,String saveFlag){
        //角色初始化
        String errInfo=init(context,userName);
        if(errInfo!=null){
            return "初始化失败："+errInfo;
        }
        // 2. 检查证书状态确认申请是否已通过
        Result<Integer> sarRet = smfInterface.SMF_CertState(ctx,false);
        int code = (int) sarRet.getErrorCode();

        if (code != 0) {
            String[] split = sarRet.getDetail().split("\\n");
            return "未审核通过："+(split.length>1?split[1]:split[0]);
        }
        // 3. 下载安装证书
        Result sar = smfInterface.SMF_CertInstall(ctx);
        code = (int) sar.getErrorCode();
        if (code != 0) {
            String[] split = sar.getDetail().split("\\n");
            return "下载安装证书失败:"+(split.length>1?split[1]:split[0]);
        }

        // Any other saveFlag, null included, installs without writing preferences, so hasCert
        // stays false afterwards.
        if("1".equals(saveFlag)){
            String certNm[]=new String[6];
            errInfo=getCertMes(context,userName,certNm);
            if(null!=errInfo){
                return errInfo;
            }
            setUser(context,userName,certNm[0],certNm[1]);
        }

        return null;
    }

    /**
     * 延期证书
     * @param context
     * @param pinCode
     * @param outInfo  outInfo index 0：“1”为延期完成 “2”为等待处理
     * @return 有值为报错信息
     */
    public static String delayCert(Context context ,String pinCode,String[] outInfo){
        // Without a stored user this returns "本地无证书" before any SDK call.
        String user=getUser(context);
        if(user==null){
            return "本地无证书";
        }
        return delayCert(context,user,pinCode,outInfo);
    }

    /**
     * 延期证书
     *
     * @param context
     * @param user
     * @param pinCode
     * @param outInfo
     * @return  有值为报错信息
     */
    public static String delayCert(Context context ,String user,String pinCode,String[] outInfo){
        // 1、角色初始化
        String errInfo=init(context, user);
        // The PIN is verified before SMF_CertDelay, so a wrong PIN never reaches the delay
        // request.
        if(errInfo!=null){
            return "初始化失败："+errInfo;
        }

        //2、验证密码
        Result<Integer> sar = smfInterface.SMF_VerifyPin(ctx,pinCode);
        int code = (int) sar.getErrorCode();
        // Returns a fixed wrong-PIN message whatever the SDK detail says.
        if (code != 0 ) {
            String[] split= sar.getDetail().split("\\n");
            return"验证密码失败,请检查密码是否有误";
        }

        // 3、延期证书
        Result sarRet = smfInterface.SMF_CertDelay(ctx);
        code = (int) sarRet.getErrorCode();
        // Same result contract as applyCert: 0 sets outInfo[0]="1", 1 sets "2" (pending), and
        // anything else returns the second detail line.
        switch (code){
            case 0:
                outInfo[0]="1";
                break;
            case 1:
                outInfo[0]="2";
                break;
            default:
                String[] split = sarRet.getDetail().split("\\n");
                return "证书延期失败："+(split.length>1?split[1]:split[0]);
        }
        return null;
    }


    /**
     * outInfo index 0：“1”为重置完成 “2”为等待处理
     * @param context
     * @param pinCode
     * @param outInfo
     * @return 有值为报错信息
     */
    public static String restPwd(Context context ,String pinCode,String[] outInfo){

            // Uses the stored user; returns "本地无证书" when there is none.
            String user=getUser(context);
            if(user==null){
                return "本地无证书";
            }
            return restPwd(context,user,pinCode,outInfo);
    }

    public static String restPwd(Context context ,String user,String pinCode,String[] outInfo){
        String errInfo=init(context,user);
        if(errInfo!=null){
            return "初始化失败："+errInfo;
        }

        //重置证书密码
        Result sarRet = smfInterface.SMF_PinReset(ctx,pinCode);

        int code = (int) sarRet.getErrorCode();
        switch (code){
            case 0:
                outInfo[0]="1";
                break;
            case 1:
                outInfo[0]="2";
                break;
            default:
                String[] split = sarRet.getDetail().split("\\n");
                return "设置密码失败："+(split.length>1?split[1]:split[0]);
        }

        //修改密码指纹关闭
        AppConfig.getInstance(context).setFingerprintsLoginOpen(false);
        return null;
    }


    /**
     * 有值为报错信息
     * @param context
     * @param oldPin
     * @param pin
     * @return
     */
    public static String updatePwd(Context context,String oldPin,String pin){
        String user=getUser(context);
        if(user==null){
            return "本地无证书";
        }
        // Passes on the overload's message unchanged; null means the PIN was changed.
        String errinfo=updatePwd(context,user,oldPin,pin);
        if(null!=errinfo){
            return errinfo;
        }
        return null;
    }
    /**
     * 有值为报错信息
     * @param context
     * @param userId
     * @param oldPIN
     * @param PIN
     * @return
     */
    public static String updatePwd(Context context,String userId,String oldPIN,String PIN){
        String errInfo=init(context,userId);
        if(errInfo!=null){
            return "初始化失败："+errInfo;
        }

        //修改密码
        Result<Integer> sar = smfInterface.SMF_ChangePin(ctx,oldPIN,PIN);
        int code = (int) sar.getErrorCode();
        // A failed SMF_ChangePin always returns the fixed old-PIN message.
        if (code != 0 ) {
            String[] split= sar.getDetail().split("\\n");
            return"修改密码失败,请检查旧密码是否有误";
        }


        //修改密码指纹关闭
        AppConfig.getInstance(context).setFingerprintsLoginOpen(false);
        return null;
    }



    /**
     * 吊销当前证书
     * @param context
     * @param pinCode
     * @return 有值为报错信息
     */
    public static String delCert(Context context,String pinCode){

            String user=getUser(context);
            // With no stored user this returns null, the same as success, so there is nothing to
            // revoke.
            if(user==null){
                return null;
            }
            String errInfo=delCert(context,user,pinCode);
            if(null!=errInfo){
                return errInfo;
            }
            // The local record is cleared only after the revoke succeeded, so a failed revoke
            // keeps hasCert true.
            clearUser(context);
        return null;
    }

    /**
     * 吊销当前证书
     * @param context
     * @param user 用户
     * @param pinCode
     * @return 有值为报错信息
     */
    public static String delCert(Context context,String user,String pinCode){
        String errInfo=init(context,user);
        if(errInfo!=null){
            return "初始化失败："+errInfo;
        }
        // 1、验证证书密码
        Result<Integer> sar = smfInterface.SMF_VerifyPin(ctx,pinCode);
        int code = (int) sar.getErrorCode();
        if (code != 0 ) {
            String[] split= sar.getDetail().split("\\n");
            return "验证密码失败,请检查密码是否有误";
        }

        // 2、吊销证书
        Result sarRet = smfInterface.SMF_CertRevoke(ctx);
        code = (int) sarRet.getErrorCode();
        if (code != 0) {
            String[] split = sarRet.getDetail().split("\\n");
            return "删除失败:"+(split.length>1?split[1]:split[0]);
        }
        //重置初始化
        initialized=false;
        return null;
    }


    /**
     * 删除本地所有证书
     * @param context
     * @return  有值为报错信息
     */
    public static String delLocalAllCert(Context context){
        String user=getUser(context);
        // Returns null when no user is stored, treating the missing record as already deleted.
        if(user==null){
            return null;
        }
        String errInfo=delLocalAllCert(context,user);
        if(null!=errInfo){
            return errInfo;
        }
        // Runs only when SMF_ResetAll succeeded.
        clearUser(context);
        return null;
    }

    /**
     * 删除本地所有证书
     * @param context
     * @param user
     * @return  有值为报错信息
     */
    public static String delLocalAllCert(Context context ,String user){
        String errInfo=init(context,user);
        if(errInfo!=null){
            return "初始化失败："+errInfo;
        }

        // 令牌重置全部(证书)
        Result sar = smfInterface.SMF_ResetAll(ctx);
        int code = (int) sar.getErrorCode();
        if (code != 0) {
            String[] split = sar.getDetail().split("\\n");
            return "删除失败:"+(split.length>1?split[1]:split[0]);
        }
        //重置初始化
        initialized=false;
        return null;
    }


    /**
     * 删除本地当前用户证书(无网络吊销证书)
     * @param context
     * @return  有值为报错信息
     */
    public static String delLocalCert(Context context){
        String user=getUser(context);
        // Returns null when no user is stored.
        if(user==null){
            return null;
        }
        String errInfo=delLocalCert(context,user);
        if(null!=errInfo){
            return errInfo;
        }
        // The local record is cleared only after the offline revoke succeeded.
        clearUser(context);
        return null;

    }

    /**
     * 删除本地当前用户证书(无网络吊销证书)
     * @param context
     * @param userId
     * @return  有值为报错信息
     */
    public static String delLocalCert(Context context,String userId){
        String errInfo=init(context, userId);
        if(errInfo!=null){
            return "初始化失败："+errInfo;
        }

        // 1、证书吊销(无需网络)
        Result sar = smfInterface.SMF_CertRevokeOffline(ctx);
        int code = (int) sar.getErrorCode();
        if (code != 0) {
            String[] split = sar.getDetail().split("\\n");
            return "删除失败:"+(split.length>1?split[1]:split[0]);
        }


        //重置初始化
        initialized=false;


        return null;
    }


    /**
     * commit() writes synchronously, so the values are stored before this returns and hasCert sees
     * them right away.
     */
    public static void setUser(Context context,String user,String name,String certNo) {
        SharedPreferences.Editor edit = context.getSharedPreferences(GE_CERT, Context.MODE_PRIVATE).edit();
        edit.putString(GE_CERT_USER, user);
        edit.putString(GE_CERT_NAME,name);
        edit.putString(GE_CERT_NO,certNo);

        edit.commit();
    }

    /**
     * Reads any key of the GE_CERT file, such as GE_CERT_NAME or GE_CERT_NO; returns null when the
     * key is absent.
     */
    public static String getMes(Context context,String key) {
        return context.getSharedPreferences(GE_CERT,Context.MODE_PRIVATE).getString(key,null);
    }
    public static void clearUser(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences(GE_CERT,Context.MODE_PRIVATE).edit();
        // clear() removes every key in the GE_CERT file, not only the three this class writes.
        edit.clear();
        edit.commit();
        //清空本地证书，关闭指纹登录
        AppConfig.getInstance(context).setFingerprintsLoginOpen(false);
    }


    /**
     * 解析Base64证书
     * info index 0 证书名称, index 1 证书号码, index 2 开始日期, index 3 结束日期
     * 有值为报错信息
     * @param certBase64
     * @param info
     * @return
     */
    public static String getBase64CertMes(String certBase64,String[] info){
        // Works only on the given Base64 text and needs no init or open device. Android's
        // Base64.decode throws IllegalArgumentException on malformed input.
        byte[] certBytes = Base64.decode(certBase64, Base64.NO_WRAP);
        if(certBytes == null || certBytes.length == 0) {
            return "没有证书不存在";
        }

        //解析证书信息
        if(KTSDK.KTSDK_ParseCert(certBytes) != 0) {
            String errInfo= KTSDK.KTSDK_GetErrorString();
            KTSDK.KTSDK_Device_Close();
            return "ParseCert失败:"+errInfo;
        }
        String certCN=KTSDK.KTSDK_GetCertCN();
        // An empty CN does not fail the method: info[0] is left as the caller supplied it and the
        // number lookup below still runs.
        if( CommonUtils.isEmpty(certCN)){
            KTSDK.KTSDK_GetErrorString();
        }else{
            info[0]=certCN;
            String certDN=KTSDK.KTSDK_GetCertDN();
            // 14位名称时，从DN第二行中拆出号码和名称
            if(info[0].length()==14 && !CommonUtils.isEmpty(certDN) && certDN.length()>=20 && certDN.indexOf("O=")>=0){
                String[] dnLines=certDN.split("\r\n");
                if(dnLines.length>1 && dnLines[1].length()>=20){
                    info[1]=dnLines[1].substring(2,20);
                    info[0]=dnLines[1].substring(20,dnLines[1].length());
                }
            }
        }

        // Runs only when info[1] is still empty, so a number from the DN branch, or one the caller
        // already put there, is kept. Otherwise the first non-empty value of KTSDK_GetCertG and
        // the three OIDs, tried in that order, is used. If all are empty, the last lookup's result
        // is stored anyway.
        if( CommonUtils.isEmpty(info[1])){
            String certNumber=KTSDK.KTSDK_GetCertG();
            if( CommonUtils.isEmpty(certNumber)){
                certNumber=KTSDK.KTSDK_GetCertInfoByOid(GeUtils.certHm);
                if( CommonUtils.isEmpty(certNumber)){
                    certNumber=KTSDK.KTSDK_GetCertInfoByOid(GeUtils.certFjcaQyHm);
                    if( CommonUtils.isEmpty(certNumber)){
                        certNumber=KTSDK.KTSDK_GetCertInfoByOid(GeUtils.certBjcaQyHm);
                    }
                }
            }
            info[1]=certNumber;
        }

        // The validity dates are required; a failure here returns an error, although info[0] and
        // info[1] may already be filled.
        String certNotBefore=KTSDK.KTSDK_GetCertNotBefore();
        if( CommonUtils.isEmpty(certNotBefore)){
            return "获取证书开始时间失败:"+KTSDK.KTSDK_GetErrorString();
        }
        info[2]=certNotBefore;

        String certNotAfter=KTSDK.KTSDK_GetCertNotAfter();
        if( CommonUtils.isEmpty(certNotAfter)){
            return "获取证书结束时间失败:"+KTSDK.KTSDK_GetErrorString();
        }
        info[3]=certNotAfter;
        return null;
    }


    /**
     * info index 0 证书名称, index 1 证书号码, index 2 开始日期, index 3 结束日期, index 4 sn, index 5 颁发者
     * 有值为报错信息
     * @param context
     * @param info
     * @return
     */
    public static String getCertMes(Context context,String[] info){
        String user=getUser(context);
        // isEmpty means an empty stored user is handled like a missing one.
        if(CommonUtils.isEmpty(user)){
            return "本地无证书";
        }
        return getCertMes(context,user,info);
    }

    /**
     * info index 0 证书名称, index 1 证书号码, index 2 开始日期, index 3 结束日期, index 4 sn, index 5 颁发者
     * 有值为报错信息
     * @param context
     * @param user
     * @param info
     * @return
     */
    public static String getCertMes(Context context,String user,String[] info){
        //证书初始化
        String errInfo=init(context,user);
        if(errInfo!=null){
            return "初始化失败："+errInfo;
        }

        //打开设备(安装证书后要先打开设备)
        if(KTSDK.KTSDK_Device_SetSMFEnv(ctx.jDevice.getProvider().getHandle(),ctx.jDevice.getHandle().getAppHandle(),ctx.jDevice.getConName())!=0){
            return "设置句柄失败："+KTSDK.KTSDK_GetErrorString();
        }
        int code = KTSDK.KTSDK_Device_Open2(GEER_CERT_TYPE);
        String retInfo=null;
        if (code != SAR_OK){
            return "打开设备失败："+KTSDK.KTSDK_GetErrorString();
        } else {
            int certTypeCount = KTSDK.KTSDK_Device_GetCertNo();
            // Always selects certificate slot 1.
            if(KTSDK.KTSDK_Device_SetCurrentCert(1)!=0){
                retInfo= KTSDK.KTSDK_GetErrorString();
            } else {
                byte[] certBytes = KTSDK.KTSDK_Device_ReadCert();
                if(certBytes == null || certBytes.length == 0) {
                    retInfo="证书不存在";
                } else {
                    //解析证书信息
                    if(KTSDK.KTSDK_ParseCert(certBytes) != 0) {
                        retInfo= "ParseCert失败:"+KTSDK.KTSDK_GetErrorString();
                        KTSDK.KTSDK_Device_Close();
                        return retInfo;
                    }
                    String certCN=KTSDK.KTSDK_GetCertCN();
                    if( CommonUtils.isEmpty(certCN)){
                        retInfo="获取证书名称失败:"+KTSDK.KTSDK_GetErrorString();
                    }else{
                        info[0]=certCN;

                        // The number comes from the certHm OID, then KTSDK_GetCertG, and finally
                        // the user id itself. This order differs from getBase64CertMes.
                        String certYkHm=KTSDK.KTSDK_GetCertInfoByOid(GeUtils.certHm);
                        if( CommonUtils.isEmpty(certYkHm)){
                            certYkHm=KTSDK.KTSDK_GetCertG();
                        }
                        info[1]=CommonUtils.isEmpty(certYkHm)?user:certYkHm;

                        String certNotBefore=KTSDK.KTSDK_GetCertNotBefore();
                        if( CommonUtils.isEmpty(certNotBefore)){
                            retInfo="获取证书开始时间失败:"+KTSDK.KTSDK_GetErrorString();
                        }else{
                            info[2]=certNotBefore;

                            String certNotAfter=KTSDK.KTSDK_GetCertNotAfter();
                            if( CommonUtils.isEmpty(certNotAfter)){
                                retInfo="获取证书结束时间失败:"+KTSDK.KTSDK_GetErrorString();
                            }else{
                                info[3]=certNotAfter;

                                String sn = KTSDK.KTSDK_GetCertSN();
                                if( CommonUtils.isEmpty(sn)){
                                    retInfo="获取sn失败:"+KTSDK.KTSDK_GetErrorString();
                                }else{
                                    info[4]=sn;

                                    String issuerDN = KTSDK.KTSDK_GetCertIssuerDN();
                                    if( CommonUtils.isEmpty(issuerDN)){
                                        retInfo="获取颁发者失败:"+KTSDK.KTSDK_GetErrorString();
                                    }else{
                                        // Keeps the text after the last "=". For example, "C=CN,
                                        // O=X, CN=Root CA" gives "Root CA".
                                        String[] issuerParts = issuerDN.split("=");
                                        info[5]=issuerParts[issuerParts.length-1];
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }


        // Closes the device on every path after a successful open. retInfo is null only when all
        // six fields were filled.
        KTSDK.KTSDK_Device_Close();
        return retInfo;
    }



    /**
     * info index 0 Base64证书, index 1 证书名称, index 2 证书号码, index 3 开始日期, index 4 结束日期, index 5 sn
     * 有值为报错信息
     * @param context
     * @param info
     * @return
     */
    public static String getCertAndMes(Context context,String[] info){
        // Same open, select, read and parse sequence as getCertMes, but the slots move up by one
        // to make room for the certificate itself at index 0, and no issuer is read.
        String user=getUser(context);
        if(CommonUtils.isEmpty(user)){
            return "本地无证书";
        }
        //证书初始化
        String errInfo=init(context,user);
        if(errInfo!=null){
            return "初始化失败："+errInfo;
        }
        //打开设备(安装证书后要先打开设备)
       if(KTSDK.KTSDK_Device_SetSMFEnv(ctx.jDevice.getProvider().getHandle(),ctx.jDevice.getHandle().getAppHandle(),ctx.jDevice.getConName())!=0){
            return "设置句柄失败："+KTSDK.KTSDK_GetErrorString();
        }
        int code = KTSDK.KTSDK_Device_Open2(GEER_CERT_TYPE);
        
        String retInfo=null;
        if (code != SAR_OK){
            return "打开设备失败："+KTSDK.KTSDK_GetErrorString();
        } else {
            int certTypeCount = KTSDK.KTSDK_Device_GetCertNo();
            if(KTSDK.KTSDK_Device_SetCurrentCert(1)!=0){
                retInfo= KTSDK.KTSDK_GetErrorString();
            } else {
                byte[] certBytes = KTSDK.KTSDK_Device_ReadCert();
                if(certBytes == null || certBytes.length == 0) {
                    retInfo="证书不存在";
                } else {
                    //解析证书信息
                    if(KTSDK.KTSDK_ParseCert(certBytes) != 0) {
                        retInfo= "ParseCert失败:"+KTSDK.KTSDK_GetErrorString();
                        KTSDK.KTSDK_Device_Close();
                        return retInfo;
                    }
                    // Written before the name lookup, so info[0] holds the certificate even when a
                    // later step returns an error.
                    info[0]=KTSDK.KTSDK_Base64Encode(certBytes);
                    String certCN=KTSDK.KTSDK_GetCertCN();
                    if( CommonUtils.isEmpty(certCN)){
                        retInfo="获取证书名称失败:"+KTSDK.KTSDK_GetErrorString();
                    }else{
                        info[1]=certCN;

                        String  certCaName=KTSDK.KTSDK_GetCertInfoByOid(GeUtils.certHm);
                        if( CommonUtils.isEmpty(certCaName)){
                            certCaName=KTSDK.KTSDK_GetCertG();
                        }
                        // Same fallback as getCertMes: the certHm OID, then KTSDK_GetCertG, then
                        // the user id.
                        info[2]=CommonUtils.isEmpty(certCaName)?user:certCaName;

                        String certNotBefore=KTSDK.KTSDK_GetCertNotBefore();
                        if( CommonUtils.isEmpty(certNotBefore)){
                            retInfo="获取证书开始时间失败:"+KTSDK.KTSDK_GetErrorString();
                        }else{
                            info[3]=certNotBefore;

                            String certNotAfter=KTSDK.KTSDK_GetCertNotAfter();
                            if( CommonUtils.isEmpty(certNotAfter)){
                                retInfo="获取证书结束时间失败:"+KTSDK.KTSDK_GetErrorString();
                            }else{
                                info[4]=certNotAfter;

                                String sn = KTSDK.KTSDK_GetCertSN();
                                if( CommonUtils.isEmpty(sn)){
                                    retInfo="获取sn失败:"+KTSDK.KTSDK_GetErrorString();
                                }else{
                                    info[5]=sn;
                                }
                            }
                        }
                    }
                }
            }
        }


        KTSDK.KTSDK_Device_Close();
        return retInfo;
    }

    /**
     *  获取sn
     *
     * @param context
     * @param info
     * @return
     */
    public static String getCertSn(Context context,String[] info){
        // Reads only the serial number into info[0], using the same device sequence and
        // close-at-end rule as getCertMes.
        String user=getUser(context);
        if(CommonUtils.isEmpty(user)){
            return "本地无证书";
        }
        //证书初始化
        String errInfo=init(context,user);
        if(errInfo!=null){
            return "初始化失败："+errInfo;
        }
        if(KTSDK.KTSDK_Device_SetSMFEnv(ctx.jDevice.getProvider().getHandle(),ctx.jDevice.getHandle().getAppHandle(),ctx.jDevice.getConName())!=0){
            return "设置句柄失败："+KTSDK.KTSDK_GetErrorString();
        }
        int code = KTSDK.KTSDK_Device_Open2(GEER_CERT_TYPE);

        String retInfo=null;
        if (code != SAR_OK){
            return "打开设备失败："+KTSDK.KTSDK_GetErrorString();
        } else {
            int certTypeCount = KTSDK.KTSDK_Device_GetCertNo();
            if(KTSDK.KTSDK_Device_SetCurrentCert(1)!=0){
                retInfo= KTSDK.KTSDK_GetErrorString();
            } else {
                byte[] certBytes = KTSDK.KTSDK_Device_ReadCert();
                if(certBytes == null || certBytes.length == 0) {
                    retInfo="证书不存在";
                } else {
                    //解析证书信息
                    if(KTSDK.KTSDK_ParseCert(certBytes) != 0) {
                        retInfo= "ParseCert失败:"+KTSDK.KTSDK_GetErrorString();
                        KTSDK.KTSDK_Device_Close();
                        return retInfo;
                    }
                    String sn = KTSDK.KTSDK_GetCertSN();

                    if( CommonUtils.isEmpty(sn)){
                        retInfo="获取sn失败:"+KTSDK.KTSDK_GetErrorString();
                    }else{
                        info[0]=sn;
                    }
                }
            }
        }


        KTSDK.KTSDK_Device_Close();
        return retInfo;
    }



    /**
     * Same as init(context, user), but it reads the user from preferences, returns "本地无证书" when
     * there is none, and calls the two-argument SMF_Initialize. Both overloads are static
     * synchronized, so they share the class lock; other methods do not take it.
     */
    public static synchronized String init(Context context){
        String user=getUser(context);
        if(user==null){
            return "本地无证书";
        }
        // A full setup is needed when no user has been initialized yet or the user has changed.
        // For example, with lastUser "a" and user "b", the native libraries are initialized again
        // and ctx is replaced.
        if(CommonUtils.isEmpty(lastUser) || !lastUser.equals(user)){
            initialized=false;
        }
        try {
            // Runs the four KTSDK initializers, then gets a new SMF instance and initializes it
            // under GeCertSDKInstance.basePath.
            if(!initialized){
                /*================== SDK初始化 ==================*/
                /**
                 * SDK初始化
                 */
                KTSDK.KTSDK_Initialize();
                /**
                 * KTCore初始化
                 */
                KTSDK.KTCore_Initialize();
                /**
                 * LDAP初始化
                 */
                KTSDK.KTSDK_LDAP_Initialize();
                /**
                 * 设备初始化
                 */
                KTSDK.KTSDK_Device_Initialize(context.getApplicationInfo().nativeLibraryDir, context.getPackageName());

                smfInterface = SmfSdkFactory.getSdk(context,false);
                Result<SMFCtx> sar = smfInterface.SMF_Initialize(user, GeCertSDKInstance.basePath);
                // On failure initialized stays false and lastUser keeps its old value, so the next
                // call tries again. Only the second line of the detail is returned.
                if (sar.getErrorCode() != 0){
                    String detail = sar.getDetail();

                    initialized=false;
                    String[] split = detail.split("\\n");
                    return split.length>1?split[1]:split[0];
                } else {
                    // ctx, initialized and lastUser are updated together, only on success.
                    ctx = sar.getObject();
                    initialized=true;
                    lastUser=user;
                }


            }
        }catch (Exception E){
            return "初始化异常";
        }
        return null;
    }

    /**
     * 初始化当前用户
     *
     * @param context
     * @param user
     * @return
     */
    public static synchronized String init(Context context,String user){
        // A null user always fails the equals test, so it forces a full setup and is passed to
        // SMF_Initialize as is.
        if(CommonUtils.isEmpty(lastUser) || !lastUser.equals(user)){
            initialized=false;
        }
        try {
            if(!initialized){
                /*================== SDK初始化 ==================*/
                /**
                 * SDK初始化
                 */
                KTSDK.KTSDK_Initialize();
                /**
                 * KTCore初始化
                 */
                KTSDK.KTCore_Initialize();
                /**
                 * LDAP初始化
                 */
                KTSDK.KTSDK_LDAP_Initialize();
                /**
                 * 设备初始化
                 */
                KTSDK.KTSDK_Device_Initialize(context.getApplicationInfo().nativeLibraryDir, context.getPackageName());

                smfInterface = SmfSdkFactory.getSdk(context,false);
                // Unlike the single-argument overload, this call passes null as the middle
                // argument.
                Result<SMFCtx> sar = smfInterface.SMF_Initialize(user,null, GeCertSDKInstance.basePath);
                if (sar.getErrorCode() != 0){
                    String detail = sar.getDetail();

                    initialized=false;
                    String[] split = detail.split("\\n");
                    return split.length>1?split[1]:split[0];
                } else {
                    ctx = sar.getObject();
                    initialized=true;
                    lastUser=user;
                }


            }
        }catch (Exception E){
            return "初始化异常";
        }
        return null;
    }


    /**
     * 证书密码登录
     * @param context
     * @param pinCode
     * @return 有值为报错信息
     */
    public static String login(Context context,String pinCode){
        // Passes the stored user, which may be null, straight to init.
        String errInfo=init(context,getUser(context));
        if(errInfo!=null){
            return "初始化失败："+errInfo;
        }
        if(KTSDK.KTSDK_Device_SetSMFEnv(ctx.jDevice.getProvider().getHandle(),ctx.jDevice.getHandle().getAppHandle(),ctx.jDevice.getConName())!=0){
            return "设置句柄失败："+KTSDK.KTSDK_GetErrorString();
        }
        if(KTSDK.KTSDK_Device_Open2(GEER_CERT_TYPE)!=SAR_OK){
            return "打开设备失败："+KTSDK.KTSDK_GetErrorString();
        }
        // On a failed login the remaining retry count is read before the device is closed.
        if(KTSDK.KTSDK_Device_Login(pinCode, true)!=0){
            int remainCount = KTSDK.KTSDK_Device_GetRemainRetryCount(true);
            KTSDK.KTSDK_Device_Close();
            // A negative count gives a plain wrong-PIN message, 0 tells the user to apply again,
            // and a positive count is shown. For example, 3 gives "登录口令错误,剩余尝试次数3次".
            if (remainCount<0){
                return  "登录口令错误";
            }else if (remainCount==0){
                return  "口令尝试次数已用尽，请重新申请证书";
            }else{
                return  "登录口令错误,剩余尝试次数"+remainCount+"次";
            }
        }
        // The device is closed after a successful login too, so this call only checks the PIN and
        // leaves no session open.
        KTSDK.KTSDK_Device_Close();
        return null;
    }


    /**
     *
     * @param context
     * @param pinCode
     * @param originData
     * @param outInfo  index:0 签名结果，index:1 签名证书
     * @return
     */
    public static String signData(Context context ,String pinCode, String originData,String[] outInfo){
        String user = getUser(context);
        if(user==null){
            return "本地无数字证书";
        }
        byte[] bytes;
        try {
            // The text is encoded as GBK bytes before signing, so the same string signed through
            // another charset gives a different signature.
            bytes = originData.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            return "字符串转字节异常";
        }
        String errInfo = signData(context,user,pinCode, bytes, outInfo);
        if(null!=errInfo){
            return  errInfo;
        }
        return null;
    }

    /**
     *
     * @param context
     * @param userId
     * @param pinCode
     * @param originData
     * @param outInfo index:0 签名结果，index:1 签名证书
     * @return
     */
    public static String signData(Context context ,String userId,String pinCode, byte[] originData,String[] outInfo){
        //角色初始化
        String errInfoo = init(context,userId);
        if (errInfoo != null) {
            return "初始化失败："+errInfoo;
        }

        //验证密码
        Result<Integer> sar = smfInterface.SMF_VerifyPin(ctx,pinCode);
        int code = (int) sar.getErrorCode();
        if (code != 0 ) {
            String[] split= sar.getDetail().split("\\n");
            return"验证密码失败,请检查密码是否有误";
        }

        // 3、调用本地证书和密钥，对服务侧提供的业务数据进行签名。
        Result signValue = smfInterface.SMF_SignData(ctx,originData);

        code = (int) signValue.getErrorCode();
        if (code != 0) {
            String[] split = signValue.getDetail().split("\\n");
            return"数字签名失败:"+(split.length>1?split[1]:split[0]);
        }

        //4、获取证书与签名值
        Byte[] signData1 = (Byte[]) signValue.getObjectArray();
        byte[] byteSignData = new byte[signData1.length];
        for (int i=0; i <signData1.length; i++){
            byteSignData[i] = signData1[i];
        }

        // The signature bytes are turned into a String with the platform default charset, which is
        // UTF-8 on Android.
        outInfo[0]=new String(byteSignData);

        // Exports the certificate with true as the flag. If this fails, an error is returned even
        // though outInfo[0] already holds the signature.
        Result<String> sarRt = smfInterface.SMF_ExportCertificate(ctx,true);

        code = (int) sarRt.getErrorCode();
        if (code == 0) {
            // 导出签名证书
            outInfo[1]=sarRt.getObject();
        }else{
            String[] split = sarRt.getDetail().split("\\n");
            return"获取签名证书失败:"+(split.length>1?split[1]:split[0]);
        }

        return null;
    }


    /**
     *
     * @param context
     * @param pinCode
     * @param originData
     * @param outInfo index:0 签名结果，index:1 签名证书
     * @return
     */
    public static String signDataByC(Context context ,String pinCode, String originData,String[] outInfo){
        String user = getUser(context);
        if(user==null){
            return "本地无数字证书";
        }
        byte[] bytes;
        try {
            // Encodes as GBK, like signData, then hands off to the byte[] overload with the stored
            // user.
            bytes = originData.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            return "字符串转字节异常";
        }
        String errInfo = signDataByC(context,user,pinCode, bytes, outInfo);
        if(null!=errInfo){
            return  errInfo;
        }
        return null;
    }
    /**
     *
     * @param context
     * @param pinCode
     * @param originData
     * @param outInfo index:0 签名结果，index:1 签名证书
     * @return
     */
    public static String signDataByC(Context context ,String pinCode, byte[] originData,String[] outInfo){
        String user = getUser(context);
        if(user==null){
            return "本地无数字证书";
        }
        // Same as the String overload, but takes bytes that are already encoded.
        String errInfo = signDataByC(context,user,pinCode, originData, outInfo);
        if(null!=errInfo){
            return  errInfo;
        }
        return null;
    }

    /**
     *
     * @param context
     * @param userId
     * @param pinCode
     * @param originData
     * @param outInfo index:0 签名结果，index:1 签名证书
     * @return
     */
    public static String signDataByC(Context context ,String userId,String pinCode, byte[] originData,String[] outInfo){
        // 1、角色初始化
        String errInfo = init(context,userId);
        if(errInfo!=null){
            return  "初始化失败："+errInfo;
        }

        //2、打开设备(安装证书后要先打开设备)

        if(KTSDK.KTSDK_Device_SetSMFEnv(ctx.jDevice.getProvider().getHandle(),ctx.jDevice.getHandle().getAppHandle(),ctx.jDevice.getConName())!=0){
            return "设置句柄失败："+KTSDK.KTSDK_GetErrorString();
        }
        int code = KTSDK.KTSDK_Device_Open2(GEER_CERT_TYPE);
        if (code != SAR_OK){
            return "打开设备失败："+KTSDK.KTSDK_GetErrorString();
        }

        //3、读取当前设备编号
        String devSn = KTSDK.KTSDK_Device_GetDevSN();
        // The device serial is used only as a check; an empty or null serial closes the device and
        // fails.
        if(devSn != null && devSn.length() != 0){

        }else{
            errInfo= KTSDK.KTSDK_GetErrorString();
            KTSDK.KTSDK_Device_Close();
            return  "打开dev sn失败："+errInfo;
        }

        //4、证书密码登录账号
        if(KTSDK.KTSDK_Device_Login(pinCode, true)!=SAR_OK){
            int remainCount = KTSDK.KTSDK_Device_GetRemainRetryCount(true);
            KTSDK.KTSDK_Device_Close();
            if (remainCount<0){
                return  "登录口令错误";
            }else if (remainCount==0){
                return  "口令尝试次数已用尽，请重新申请证书";
            }else{
                return  "登录口令错误,剩余尝试次数"+remainCount+"次";
            }
        }
        //5、获取证书编号
        int certTypeCount = KTSDK.KTSDK_Device_GetCertNo();
        // A negative count is treated as an error; the count is not used after this check.
        if(certTypeCount < 0) {
           errInfo= KTSDK.KTSDK_GetErrorString();
           KTSDK.KTSDK_Device_Close();
            return "获取cert no失败:"+errInfo;
        }
        //选择证书
        if(KTSDK.KTSDK_Device_SetCurrentCert(1)!=0){
            errInfo= KTSDK.KTSDK_GetErrorString();
            KTSDK.KTSDK_Device_Close();
            return "设置cert失败:"+errInfo;
        }


        //6、读取设备证书
        byte[] certBytes = KTSDK.KTSDK_Device_ReadCert();
        if(certBytes == null || certBytes.length == 0) {
             errInfo= KTSDK.KTSDK_GetErrorString();
            KTSDK.KTSDK_Device_Close();
            return "读取证书失败:"+errInfo;
        }
        //解析证书
        if(KTSDK.KTSDK_ParseCert(certBytes)!= 0) {
            errInfo= KTSDK.KTSDK_GetErrorString();
            KTSDK.KTSDK_Device_Close();
            return "ParseCert失败:"+errInfo;
        }

        //7、签名
        String signData =null;
        // Certificate parsing decides the algorithm: non-SM2 certificates use RSA signing, and SM2
        // signing also takes the certificate bytes. Either result is Base64-encoded, and an empty
        // result counts as failure.
        if (!KTSDK.KTSDK_IsSM2Cert()){
            signData = KTSDK.KTSDK_Base64Encode( KTSDK.KTSDK_Device_RSASign(originData));
        }
        else{
            signData = KTSDK.KTSDK_Base64Encode(KTSDK.KTSDK_Device_SM2Sign(originData, certBytes));
        }
        if( CommonUtils.isEmpty(signData)){
            errInfo= KTSDK.KTSDK_GetErrorString();
            KTSDK.KTSDK_Device_Close();
            return "数据签名失败:"+errInfo;
        }
        // outInfo[1] is the Base64 form of the certificate read from the device, whereas signData
        // fills it from SMF_ExportCertificate.
        String oriBase64Data = KTSDK.KTSDK_Base64Encode(certBytes);
        outInfo[0]=signData;
        outInfo[1]=oriBase64Data;
        KTSDK.KTSDK_Device_Close();
        return null;
    }



}
