/*
 * Handles PIN work for one secure-device application: lock checks, PIN checks, PIN changes and the
 * PIN dialogs. Lock state comes from deviceService. A lock timestamp is stored in local storage
 * under containerName, and a later call compares it with the current time to decide whether to
 * unlock. When algName resolves to "THRESHOLD", a PIN change first goes to the network service on
 * a worker thread. The caller joins that thread and then reads the shared netResult field before
 * changing the PIN on the device. savePinResult (or verifyPinResult for appHandle) must supply the
 * handle and container before the callback-based flows run, and the static accessors at the end
 * expose private state and methods to other code in the package.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;
import android.widget.Toast;

import com.renlelio.mkey.sof.activity.InputPinActivity;
import com.renlelio.mkey.sof.business.logic.service.PinLogicService;
import com.renlelio.mkey.sof.business.api.LocalStorage;
import com.renlelio.mkey.sof.business.api.NetworkOperations;
import com.renlelio.mkey.sof.business.api.PinOperations;
import com.renlelio.mkey.sof.business.api.SecureDeviceOperations;
import com.renlelio.mkey.sof.business.provider.ServiceProvider;
import com.renlelio.mkey.sof.business.provider.impl.ServiceProviderImpl;
import com.renlelio.mkey.sof.constant.AlgorithmConstants;
import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.constant.OperationConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.constant.SecureResultConstant;
import com.renlelio.mkey.sof.entity.AppInfo;
import com.renlelio.mkey.sof.entity.ContainerInfo;
import com.renlelio.mkey.sof.entity.MKeyInfo;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.ForgetPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.ResetPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.SetPinResultCallBack;
import com.renlelio.mkey.sof.utils.DateUtils;
import com.renlelio.mkey.sof.utils.Logger;
import com.renlelio.mkey.sof.utils.NetworkUtils;
import com.renlelio.mkey.sof.utils.StringUtil;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds per-session state set by savePinResult and the four services taken from the provider
 * singleton, so one instance serves one application handle and container at a time.
 */
public class PinLogicServiceImpl implements PinLogicService {
    /**
     * Application handle passed to every device call; it stays null until savePinResult or
     * verifyPinResult assigns it.
     */
    private Long appHandle;
    /**
     * Key used for every findAppInfo lookup and for user log entries; savePinResult replaces this
     * default.
     */
    private String containerName = "12544784";
    private LocalStorage containerStore;
    private String asyAlgName;
    /**
     * Written into user log entries and used with containerName to look up the container in
     * resetPinWithThreshold; savePinResult replaces this default.
     */
    private String certKey = "certApplyNOuserCNRSA";// 证书key
    private String userName;//用户名
    /**
     * Set to OperationConstant.MODIFY_PIN before a change flow and written into every user log
     * entry made afterwards.
     */
    private int operationType;
    private Context context;
    private String algName;
    private PinOperations pinDialogService;
    private SecureDeviceOperations deviceService;
    private NetworkOperations keyService;
    /**
     * Last device result from getPinStatus or checkPin; each call overwrites it.
     */
    private int lastResultCode;
    /**
     * Written by ResetPinThread or ThresholdResetPinThread and read by the caller only after
     * join() returns, because join makes the worker's write visible to the joining thread.
     */
    private NetResultVo netResult = null;
    private int noCacheMode = 0;

    /**
     * @param context 上下文
     */

    public PinLogicServiceImpl(Context context) {
        // The context can be replaced later through init or setContext; Toasts, network checks and
        // dialogs all use whatever value is current.
        this.context = context;
        // All four collaborators come from the shared ServiceProviderImpl instance, so every
        // PinLogicServiceImpl talks to the same device, storage and network services.
        ServiceProvider sof = ServiceProviderImpl.getInstance();
        this.pinDialogService = sof.getPinOperations();
        this.containerStore = sof.getLocalStorage();
        this.deviceService = sof.getSecureDeviceOperations();
        this.keyService = sof.getNetworkOperations();
    }

    /**
     * 获取pin码信息,锁定时间到期时解锁pin码
     */
    @Override
    public PinResultVo getPinResult(String pin) {
        // Both Integer values go to deviceCall together with appHandle, and remainRetryCount is
        // then read back to decide whether the PIN is locked.
        Integer remainRetryCount = new Integer(260);
        Integer pinLenRange = new Integer(261);

        Logger.error("----appHandle----->", "" + appHandle);
        int result = this.deviceService.deviceCall(appHandle, pinLenRange, remainRetryCount);//获取pin码剩余次数
        Logger.error("----获取pin信息----->", "结果：" + String.valueOf(result));

        PinResultVo resultvo = new PinResultVo();
        // The stored lock time is consulted only when the device call succeeds and the retry count
        // is zero. In every other case the result carries only the retry count and no result code
        // is set here.
        if (result == SecureResultConstant.SAR_OK.getResultCode() && remainRetryCount.intValue() == 0) {//剩余次数为0时判断时间
            Logger.error("--取出锁定时间--->>", "入参：" + this.containerName);
            AppInfo appinfo = this.containerStore.findAppInfo(this.containerName);
            String locktime = appinfo.getPinLockTimeST();
            // With no recorded lock time there is nothing to compare against, so the PIN is
            // reported locked and no unlock is attempted.
            if (StringUtil.isEmpty(locktime)) {
                Logger.error("--取出锁定时间--->>", "结果：" + String.valueOf(locktime));
                resultvo.setResultCode(SecureResultConstant.SAR_PIN_LOCKED.getResultCode());//锁定pin码的结果码
                return resultvo;
            }
            Logger.error("----时间locktime----->", "结果：" + String.valueOf(locktime));
            // The lock time that getPinStatus records has the form yyyyMMddHHmmss, for example
            // 20240101120000, and DateUtils decides from it whether the lock period has passed.
            boolean lockExpired = DateUtils.isExpired(locktime);//校验锁定时间是否到期
            Logger.error("----时间校验结果----->", "结果：" + String.valueOf(lockExpired));

            if (lockExpired) {//如果时间到期
                // The device unlock is tried only after the lock period has passed. On success the
                // timestamp is cleared on the record before it is handed to storage, so the next
                // check does not find a stale lock time.
                result = this.deviceService.unlockPin(appHandle, remainRetryCount);//解锁pin码
                Logger.error("----解锁结果----->", "结果：" + String.valueOf(result));
                if (result == SecureResultConstant.SAR_OK.getResultCode()) {
                    appinfo.setPinLockTimeST("");
                    this.containerStore.removeAppInfo(appinfo);
                    resultvo.setResultCode(result);
                } else {
                    // A failed unlock is still reported as locked, so callers treat it the same as
                    // an unexpired lock.
                    resultvo.setResultCode(SecureResultConstant.SAR_PIN_LOCKED.getResultCode());
                }
            } else {
                resultvo.setResultCode(SecureResultConstant.SAR_PIN_LOCKED.getResultCode());
            }
        }
        resultvo.setRemainRetryCount(remainRetryCount);
        return resultvo;
    }

    /**
     * 校验pin码,type为0时先检查pin码是否锁定
     *
     * @param pin
     * @return PinResultVo
     */
    @Override
    public PinResultVo getPinStatus(String pin, int type) {
        // Sent to deviceCall with the hashed PIN; its value afterwards appears in the wrong-PIN
        // message and in the successful result.
        Integer remainRetryCount = new Integer(200);
        PinResultVo resultvo = new PinResultVo();
        // When type is 0, a locked PIN returns early with a retry-in-24-hours message; any other
        // type skips the lock check and goes straight to verification.
        if (type == 0) {
            resultvo = getPinResult("");
            // Records the lock check's device code, so a later caller can still see it after the
            // PIN checks below overwrite resultvo's result code.
            this.lastResultCode = resultvo.getResultCode();
            Logger.error("------isPinLock----->", "结果：" + this.lastResultCode);
            Logger.error("------remainRetryCount--------->", "remainRetryCount值为：" + resultvo.getRemainRetryCount());
            if (this.lastResultCode == SecureResultConstant.SAR_PIN_LOCKED.getResultCode()) {
                resultvo.setResultCode(ResultCodeConstant.SAR_PIN_LOCKED.getResultCode());
                resultvo.setResultDesc(ResultCodeConstant.SAR_PIN_LOCKED.getResultDesc() + "，请在24小时后重试！");
                return resultvo;
            }
        }
        // The PIN is hashed together with appHandle, and only the hash goes to the device. On
        // success that same hash is returned through setSetPin.
        String pinHash = MKeyServiceImpl.computeHash(pin, appHandle);
        Logger.error("----pinHash--->>", "pinHash:******");
        int result = this.deviceService.deviceCall(appHandle, pinHash, remainRetryCount);//校验pin
        Logger.error("----验pin--->>", "结果码:" + result + "====>次数：" + remainRetryCount);

        // Device codes map to caller codes: OK stays OK, INCORRECT and INVALID both become
        // PIN_VERIFY_FAILED, and LOCKED becomes PIN_LOCKED. Any other code leaves resultvo as it
        // was, which for type 0 is the result from getPinResult.
        if (result == SecureResultConstant.SAR_OK.getResultCode()) {
            resultvo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
            resultvo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
            resultvo.setSetPin(pinHash);
            resultvo.setRemainRetryCount(remainRetryCount);

        } else if (result == SecureResultConstant.SAR_PIN_INCORRECT.getResultCode()) {
            resultvo.setResultCode(ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultCode());
            resultvo.setResultDesc(ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultDesc() + "，还可输入" + remainRetryCount + "次");

        } else if (result == SecureResultConstant.SAR_PIN_LOCKED.getResultCode()) {
            resultvo.setResultCode(ResultCodeConstant.SAR_PIN_LOCKED.getResultCode());
            resultvo.setResultDesc(ResultCodeConstant.SAR_PIN_LOCKED.getResultDesc() + "，请在24小时后重试！");
            // Records the moment the device reported the lock, so getPinResult can later compare
            // it with the current time and unlock once the period has passed.
            AppInfo appinfo = this.containerStore.findAppInfo(this.containerName);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            String dateString = formatter.format(new Date());
            Logger.error("----获取到的系统时间------->>", dateString);
            appinfo.setPinLockTimeST(dateString);
            this.containerStore.removeAppInfo(appinfo);
            Logger.error("--取出锁定时间--->>", "入参：" + this.containerName);
            // Reads the record back only to log whether the new lock time was stored.
            AppInfo appinfo1 = this.containerStore.findAppInfo(this.containerName);
            Logger.error("----测试数据系统时间是否保存成功------->>", "结果：" + appinfo1.getPinLockTimeST());

        } else if (result == SecureResultConstant.SAR_PIN_INVALID.getResultCode()) {
            resultvo.setResultCode(ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultCode());
            resultvo.setResultDesc(ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultDesc());

        }

        return resultvo;
    }

    /**
     * 修改Pin,门限算法时先调用平台修改
     *
     * @param appsecureid
     * @param appHandle
     * @param containerName
     * @param algName
     * @param certKey
     * @param oldPin
     * @param newPin
     */
    @Override
    public PinResultVo verifyPinResult(String appsecureid, Long appHandle, String containerName, String algName, String certKey, String oldPin, String newPin) {
        // The handle passed in replaces the stored one, so the getPinStatus and changePin calls
        // below both use it.
        this.appHandle = appHandle;
        this.operationType = OperationConstant.MODIFY_PIN;
        String asyAlgName = AlgorithmConstants.getAsyNameByAsyAlgName(algName);
        PinResultVo resultVo = new PinResultVo();
        // 判断是否锁住,若没锁住则调用changePin方法
        resultVo = getPinStatus(oldPin, 0);
        if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            // The threshold path must reach the platform first. Without a network it returns a
            // connection-timeout result and never touches the device PIN.
            if ("THRESHOLD".equals(asyAlgName)) {
                if (NetworkUtils.isNetworkAvailable(this.context)) {

                    Logger.error("------结果描述----->", "6");
                    MKeyInfo mkeyinfo = this.containerStore.findMKeyInfo();
                    String mkeyid = mkeyinfo.getmKeyId();
                    // 门限生成模式门限修改密码方法开启线程请求
                    Thread modifyPinThread = new Thread(new ResetPinThread(newPin, oldPin, containerName, appsecureid, mkeyid, certKey));
                    modifyPinThread.start();

                    try {
                        Logger.error("---门限修改pin---->>>", "---门限生成修改pin---->>等待");
                        modifyPinThread.join();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 认证无结果
                    if (!NetResultConstant.NET_SUCCESS.getResultCode().equals(this.netResult.getResultCode())) {
                        if (NetResultConstant.NET_OPR_FAILURE.getResultCode().equals(this.netResult.getResultCode())) {
                            resultVo.setResultCode(ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultCode());
                            resultVo.setResultDesc(ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultDesc());
                        } else {
                            ResultVo resultCode = NetResultConstant.transferSOFResultVo(this.netResult);
                            resultVo.setResultCode(resultCode.getResultCode());
                            resultVo.setResultDesc(resultCode.getResultDesc());
                        }
                        // 保存日志
                        UserLogUtils.addUserLog(appsecureid, containerName, userName, operationType, 2, Integer.toString(resultVo.getResultCode(), 16), "门限算法调用平台修改PIN接口失败");

                        return resultVo;
                    }
                } else {
                    resultVo.setResultCode(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultCode());
                    resultVo.setResultDesc(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultDesc());
                    // 保存日志
                    UserLogUtils.addUserLog(appsecureid, containerName, userName, operationType, 2, Integer.toString(resultVo.getResultCode(), 16), "门限修改pin网络连接超时");
                    return resultVo;
                }

            } else {
                Logger.error("------结果描述----->", "7");
            }

            // Reached after a successful platform call or for any other algorithm. changePin
            // hashes both PINs itself and writes its own log entry.
            resultVo = changePin(oldPin, newPin);

        } else {
            // 保存日志
            UserLogUtils.addUserLog(appsecureid, containerName, userName, operationType, 2, Integer.toString(resultVo.getResultCode(), 16), resultVo.getResultDesc());

        }
        return resultVo;
    }

    /**
     * 保存传入参数
     *
     * @param appHandle
     * @param containerName
     */
    @Override
    public void savePinResult(long appHandle, String containerName, String userName, String algName, String certKey) {
        // Must run before checkPin, checkPinAsync or resetPinAsync, because those read appHandle,
        // containerName and algName from these fields. It does not set asyAlgName; resetPinAsync
        // derives that from algName.
        this.appHandle = appHandle;
        this.containerName = containerName;
        this.algName = algName;
        this.userName = userName;
        this.certKey = certKey;

    }

    /**
     * 初始化操作
     */
    @Override
    public void init(Context context) {
        // Replaces the context that later Toasts, network checks and dialogs use.
        this.context = context;
    }

    /**
     * 清空操作
     */
    @Override
    public void clear() {

    }

    /**
     * 校验Pin
     */
    @Override
    public void checkPin(CheckPinResultCallBack callBack) {
        // Sent to deviceCall with the cached PIN; its value afterwards appears in the wrong-PIN
        // Toast and in the successful result.
        Integer remainRetryCount = new Integer(201);
        // 获取保存Pin码自动生效时间
        AppInfo appinfo = this.containerStore.findAppInfo(this.containerName);
        // A stored cache time lets the saved PIN be checked on the device without showing a
        // dialog, until DateUtils reports that time expired.
        String pinCacheDate = appinfo.getPinCacheTimeST();
        String pin = appinfo.getPin();
        Logger.error("-------从数据库里拿时间----------->>", "..." + String.valueOf(pinCacheDate));
        // A missing or expired cache time falls back to checkPinAsync, which shows the PIN dialog.
        if (!StringUtil.isEmpty(pinCacheDate)) {
            // 判断现在时间是否大于自动生效时间
            boolean expired = DateUtils.isExpired(pinCacheDate);
            if (!expired) {
                this.lastResultCode = this.deviceService.deviceCall(appHandle, pin, remainRetryCount);
                PinResultVo resultvo = new PinResultVo();
                // On success the result is marked cache-effective, so the caller can tell that no
                // dialog was shown.
                if (this.lastResultCode == SecureResultConstant.SAR_OK.getResultCode()) {
                    resultvo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
                    resultvo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
                    resultvo.setSetPin(pin);
                    resultvo.setRemainRetryCount(remainRetryCount);
                    resultvo.setCacheEffective(true);
                } else if (this.lastResultCode == SecureResultConstant.SAR_PIN_INCORRECT.getResultCode()) {
                    // In this branch the raw device code is passed through unmapped, the result
                    // has no description, and the remaining count is shown in a Toast.
                    resultvo.setResultCode(this.lastResultCode);
                    Toast.makeText(this.context, "Pin码输入错误,还可输入" + remainRetryCount + "次", Toast.LENGTH_SHORT).show();

                } else if (this.lastResultCode == SecureResultConstant.SAR_PIN_LOCKED.getResultCode()) {
                    resultvo.setResultCode(ResultCodeConstant.SAR_PIN_LOCKED.getResultCode());
                    resultvo.setResultDesc(ResultCodeConstant.SAR_PIN_LOCKED.getResultDesc());

                } else if (this.lastResultCode == SecureResultConstant.SAR_PIN_INVALID.getResultCode()) {
                    resultvo.setResultCode(ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultCode());
                    resultvo.setResultDesc(ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultDesc());
                }
                // The callback runs once for every outcome of the cached check, including codes
                // that match none of the branches above.
                callBack.checkPinResultCallBack(context, resultvo);
            } else {
                checkPinAsync(callBack);
            }

        } else {
            checkPinAsync(callBack);
        }

    }

    //忘记PIN码回调

    @Override
    public void forgetPin(ForgetPinResultCallBack callBack) {
        // Hands the callback to forgetPinWithCallback unchanged.
        this.forgetPinWithCallback(callBack);

    }

    /**
     * 修改Pin 回调函数
     */
    @Override
    public void resetPin(ResetPinResultCallBack callBack) {
        Logger.error("回调监听返回结果", "-----qizhegeyeman-----");
        // The caller's callback is wrapped twice: ResetPinCallBack passes results through
        // unchanged, and resetPinAsync adds MyPinDialogService, which does the actual change.
        this.resetPinAsync(new ResetPinCallBack(callBack));

    }

    /**
     * 设置Pin码
     */

    @Override
    public void setPin(SetPinResultCallBack callBack) {
        // The dialog's result reaches the caller through SetPinCallBack, which forwards it
        // unchanged.
        this.pinDialogService.setPin(this.context, new PinLogicServiceImpl.SetPinCallBack(callBack));
    }

    /**
     * 修改pin码密码结果
     *
     * @param newPin
     * @param oldPin
     * @return
     */
    private PinResultVo changePin(String oldPin, String newPin) {
        // Sent to the four-argument deviceCall along with both PIN hashes; its value afterwards
        // appears in the wrong-PIN message and the successful result.
        Integer remainRetryCount = new Integer(200);
        // Both PINs are hashed with a null second argument before the device call, and on success
        // the new hash is returned through setSetPin.
        String newPinHash = MKeyServiceImpl.computeHash(newPin, null);
        String oldPinHash = MKeyServiceImpl.computeHash(oldPin, null);
        Logger.error("---oldPinHash-1-->>", "******");
        Logger.error("---newPinHash-2-->>", "******");
        int result = this.deviceService.deviceCall(appHandle,
                oldPinHash, newPinHash, remainRetryCount);
        Logger.error("---------修改pin的结果--------->>", "..." + result);
        Logger.error("---------剩余次数--------->>", "..." + remainRetryCount);
        PinResultVo resultvo = new PinResultVo();
        // 转换返回码
        int operaResult = 2;
        if (result == SecureResultConstant.SAR_OK.getResultCode()) {
            Logger.error("---ChangePIN--->>", "结果：" + String.valueOf(result));

            resultvo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
            resultvo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
            resultvo.setSetPin(newPinHash);
            resultvo.setRemainRetryCount(remainRetryCount);
            operaResult = 1;
        } else if (result == SecureResultConstant.SAR_PIN_INCORRECT.getResultCode()) {
            resultvo.setResultCode(ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultCode());
            resultvo.setResultDesc(ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultDesc() + "，还可输入" + remainRetryCount + "次");
            operaResult = 2;
        } else if (result == SecureResultConstant.SAR_PIN_LOCKED.getResultCode()) {
            resultvo.setResultCode(ResultCodeConstant.SAR_PIN_LOCKED.getResultCode());
            resultvo.setResultDesc(ResultCodeConstant.SAR_PIN_LOCKED.getResultDesc() + "，请在24小时后重试！");
            operaResult = 2;

        } else if (result == SecureResultConstant.SAR_PIN_INVALID.getResultCode()) {
            resultvo.setResultCode(ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultCode());
            resultvo.setResultDesc(ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultDesc());
            operaResult = 2;

        }
        // 保存日志
        UserLogUtils.addUserLog(this.containerName, this.certKey, this.userName, operationType, operaResult, Integer.toString(resultvo.getResultCode(), 16), resultvo.getResultDesc());
        return resultvo;
    }

    /**
     * 门限模式修改pin码:校验旧pin码,调用平台修改后再修改本地pin码
     *
     * @param newPin
     * @param oldPin
     * @param callBack
     */
    private void resetPinWithThreshold(String newPin, String oldPin, ResetPinResultCallBack callBack) {
        // The container is looked up before the old PIN is checked because its threshold number is
        // needed for the platform call.
        ContainerInfo containerInfo = this.containerStore.findContainer(this.containerName, this.certKey);
        // Checks the lock state and verifies the old PIN first. A failure is reported and logged
        // without contacting the platform.
        PinResultVo resultvo = getPinStatus(oldPin, 0);
        if (resultvo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            callBack.callBackResetPin(this.context, resultvo);
            // 保存日志
            UserLogUtils.addUserLog(this.containerName, this.certKey, this.userName, operationType, 2, Integer.toString(resultvo.getResultCode(), 16), resultvo.getResultDesc());
            return;
        }
        MKeyInfo mkeyinfo = this.containerStore.findMKeyInfo();
        String thresholdNo = containerInfo.getThresholdNo();
        String mkeyid = mkeyinfo.getmKeyId();
        // Uses the threshold-number form of resetMKeyPin, and join() below blocks the calling
        // thread until the worker has stored netResult.
        Thread resetPinThread = new Thread(new ThresholdResetPinThread(newPin, oldPin, mkeyid, thresholdNo));
        resetPinThread.start();
        try {
            Logger.error("---门限修改pin---->>>", "---门限生成修改pin---->>等待");
            resetPinThread.join();
        } catch (Exception e) {
            // If the wait is interrupted, the outcome is reported as an unknown error and the
            // local PIN is left unchanged.
            e.printStackTrace();
            PinResultVo errorvo = new PinResultVo();
            errorvo.setResultCode(ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode());
            errorvo.setResultDesc(ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc());
            callBack.callBackResetPin(this.context, errorvo);
            // 保存日志
            UserLogUtils.addUserLog(this.containerName, this.certKey, this.userName, operationType, 2, Integer.toString(errorvo.getResultCode(), 16), "门限算法-调用平台修改密码失败");
            return;
        }
        // The device PIN is changed only after the platform accepts the change, and changePin's
        // own result, already logged by it, goes to the callback.
        if (NetResultConstant.NET_SUCCESS.getResultCode().equals(this.netResult.getResultCode())) {
            PinResultVo resultvo1 = changePin(oldPin, newPin);
            callBack.callBackResetPin(this.context, resultvo1);
            return;
        }
        String resultCode = this.netResult.getResultCode();
        String resultDesc = this.netResult.getResultDesc();
        PinResultVo failvo = new PinResultVo();
        // The platform's string code is parsed as a decimal integer, so "1002" becomes 1002. A
        // non-numeric code would throw NumberFormatException from here.
        failvo.setResultCode(Integer.parseInt(resultCode));
        failvo.setResultDesc(resultDesc);
        callBack.callBackResetPin(this.context, failvo);
        // 保存日志
        UserLogUtils.addUserLog(this.containerName, this.certKey, this.userName, operationType, 2, Integer.toString(failvo.getResultCode(), 16), "门限算法-调用平台修改密码失败");
    }

    /**
     * 修改pin码
     * @param callBack
     */
    @Override
    public void resetPinAsync(ResetPinResultCallBack callBack) {
        Logger.error("------结果描述----->", "4");
        // Resolved before the dialog opens, because MyPinDialogService reads asyAlgName when the
        // dialog returns.
        this.asyAlgName = AlgorithmConstants.getAsyNameByAsyAlgName(this.algName);
        this.pinDialogService.resetPin(context, new MyPinDialogService(callBack));

    }

    /**
     * 忘记pin码
     *
     * @param callBack
     */
    @Override
    public void forgetPinAsync(String userId, ForgetPinResultCallBack callBack) {

    }

    /**
     * 忘记pin码
     *
     * @param callBack
     */
    @Override
    public void forgetPinWithCallback(ForgetPinResultCallBack callBack) {

    }

    /**
     * 校验Pin，不缓存模式
     *
     * @param callBack
     */
    @Override
    public void checkPinAsync(CheckPinResultCallBack callBack) {
        // Runs as the fallback from checkPin whenever no cached PIN can be used.
        Logger.error("描述：","校验弹pin不缓存模式");
        this.noCacheMode = 1;
        // The lock check comes first, and the dialog opens only when it returns SAR_OK. For a
        // lock, a Toast is shown and InputPinActivity is closed. For any other code neither branch
        // runs and the callback is never called.
        PinResultVo resultvo = getPinResult("");
        int resultCode = resultvo.getResultCode();
        Logger.error("isPinLock：", "结果：" + resultCode);
        Logger.error("remainRetryCount：", "remainRetryCount值为：" + resultvo.getRemainRetryCount());
        if (resultCode == SecureResultConstant.SAR_OK.getResultCode()) {

            Logger.error("描述：","2");
            this.pinDialogService.checkPin(context, new MyPinDialogService2(callBack));

        } else if (resultCode == SecureResultConstant.SAR_PIN_LOCKED.getResultCode()) {
            Toast.makeText(this.context, "证书密码已锁定，请在24小时后重试！", Toast.LENGTH_SHORT).show();
            InputPinActivity.closeActivity();

        }

    }

    /**
     * 修改pin码回调
     *
     */
    private class MyPinDialogService implements ResetPinResultCallBack {
        /**
         * Caller callback that receives the change result once the new PIN has been processed.
         */
        private ResetPinResultCallBack callBack;

        private MyPinDialogService(ResetPinResultCallBack callBack) {
            this.callBack = callBack;

        }

        /**
         * pinDialog弹出成功后回调
         *
         * @param context
         * @param resultvo
         */
        @Override
        public void callBackResetPin(Context context, PinResultVo resultvo) {
            // Takes the old and new PIN from the dialog's result and reads the outer asyAlgName to
            // choose the route. It also sets the outer operationType so that the log entries made
            // below record a PIN change.
            Logger.error("---------callBackResetPin回调---------->>", "开启线程");
            operationType = OperationConstant.MODIFY_PIN;
            String oldPin = resultvo.getOldPin();
            String newPin = resultvo.getNewPin();
            if ("THRESHOLD".equals(asyAlgName)) {

                // 判断网络
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    resultvo.setResultCode(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultCode());
                    resultvo.setResultDesc(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultDesc());
                    // 保存日志
                    UserLogUtils.addUserLog(containerName, certKey, userName, operationType, 2, Integer.toString(resultvo.getResultCode(), 16), "门限修改PIN网络连接失败");
                    this.callBack.callBackResetPin(context, resultvo);
                    return;
                }

                // resetPinWithThreshold checks the old PIN, calls the platform and then changes
                // the device PIN, sending its own result to the callback.
                resetPinWithThreshold(newPin, oldPin, this.callBack);

                return;
            }

            // For other algorithms there is no separate lock check; changePin maps the device's
            // wrong, locked or invalid responses itself.
            PinResultVo resultvo1 = changePin(oldPin, newPin);
            this.callBack.callBackResetPin(context, resultvo1);
        }
    }

    /**
     * 修改pin码结果回调
     */
    private class ResetPinCallBack implements ResetPinResultCallBack {
        /**
         * Caller callback that receives every result unchanged.
         */
        private ResetPinResultCallBack callBack;

        private ResetPinCallBack(ResetPinResultCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void callBackResetPin(Context context, PinResultVo resultvo) {
            this.callBack.callBackResetPin(context, resultvo);
        }
    }

    /**
     * 校验pin码回调
     *
     */
    private class MyPinDialogService2 implements CheckPinResultCallBack {
        /**
         * Caller callback that receives the dialog's check result unchanged.
         */
        private CheckPinResultCallBack callBack;

        private MyPinDialogService2(CheckPinResultCallBack callBack) {
            this.callBack = callBack;
        }

        /**
         * pinDialog弹出成功后回调
         *
         * @param context
         * @param pinresultvo
         */
        @Override
        public void checkPinResultCallBack(Context context, PinResultVo pinresultvo) {
            this.callBack.checkPinResultCallBack(context, pinresultvo);
        }
    }

    /**
     * 设置Pin码回调
     */
    private class SetPinCallBack implements SetPinResultCallBack {
        /**
         * Caller callback that receives the dialog's set-PIN result unchanged.
         */
        private SetPinResultCallBack callBack;

        private SetPinCallBack(SetPinResultCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void setPinResultCallBack(Context context, PinResultVo resultvo) {

            this.callBack.setPinResultCallBack(context, resultvo);
        }
    }

    /**
     * 修改pin码线程
     */
    private class ResetPinThread implements Runnable {
        /**
         * Worker used by verifyPinResult; it calls the six-argument resetMKeyPin with the
         * application id, container, key id and cert key.
         */
        private String newPin;
        private String oldPin;
        private String containerName;
        private String appId;
        private String mKeyId;
        private String certKey;

        private ResetPinThread(String newPin, String oldPin, String containerName, String appId, String mKeyId, String certKey) {
            this.newPin = newPin;
            this.oldPin = oldPin;
            this.containerName = containerName;
            this.appId = appId;
            this.mKeyId = mKeyId;
            this.certKey = certKey;
        }

        @Override
        public void run() {
            Logger.error("---resetPin门限---->>", "线程运行");

            NetResultVo netResultVo = keyService.resetMKeyPin(this.appId, this.containerName, this.mKeyId, this.certKey, this.oldPin, this.newPin);
            // Stores the result in the outer netResult for the joining thread to read after join()
            // returns.
            netResult = netResultVo;
            Logger.error("---resetPin门限--->>", "resetPin:" + netResultVo.getResultDesc());

        }
    }

    /**
     * 门限模式修改pin码线程
     */
    private class ThresholdResetPinThread implements Runnable {
        /**
         * Worker used by resetPinWithThreshold; it calls the four-argument resetMKeyPin, which
         * takes the threshold number instead of container and application details.
         */
        private String newPin;
        private String oldPin;
        private String mKeyId;
        private String thresholdNo;

        private ThresholdResetPinThread(String newPin, String oldPin, String mKeyId, String thresholdNo) {
            this.newPin = newPin;
            this.oldPin = oldPin;
            this.mKeyId = mKeyId;
            this.thresholdNo = thresholdNo;
        }

        @Override
        public void run() {
            Logger.error("---resetPin门限---->>", "线程运行");

            // Writes the platform result straight into the outer netResult, which
            // resetPinWithThreshold reads once join() returns.
            netResult = keyService.resetMKeyPin(this.mKeyId, this.thresholdNo, this.oldPin, this.newPin);
        }
    }

    /**
     * Static accessors give other code in the package read and write access to private state
     * without an instance method.
     */
    static String getAsyAlgName(PinLogicServiceImpl o) {
        return o.asyAlgName;
    }

    static String getCertKey(PinLogicServiceImpl o) {
        return o.certKey;
    }

    static String getContainerName(PinLogicServiceImpl o) {
        return o.containerName;
    }

    static LocalStorage getContainerStore(PinLogicServiceImpl o) {
        return o.containerStore;
    }

    static Context getContext(PinLogicServiceImpl o) {
        return o.context;
    }

    static NetworkOperations getKeyService(PinLogicServiceImpl o) {
        return o.keyService;
    }

    static int getOperationType(PinLogicServiceImpl o) {
        return o.operationType;
    }

    static String getUserName(PinLogicServiceImpl o) {
        return o.userName;
    }

    static void setContext(PinLogicServiceImpl o, Context v) {
        o.context = v;
    }

    static void setOperationType(PinLogicServiceImpl o, int v) {
        o.operationType = v;
    }

    /**
     * Lets outside code place a network result where the threshold flows read it after their
     * worker thread finishes.
     */
    static void setNetResult(PinLogicServiceImpl o, NetResultVo v) {
        o.netResult = v;
    }

    /**
     * Static route into the private threshold change flow for the given instance.
     */
    static void resetPin(PinLogicServiceImpl o, String newPin, String oldPin, ResetPinResultCallBack callBack) {
        o.resetPinWithThreshold(newPin, oldPin, callBack);
    }

    /**
     * Static route into the private local PIN change, including its logging.
     */
    static PinResultVo changePin(PinLogicServiceImpl o, String oldPin, String newPin) {
        return o.changePin(oldPin, newPin);
    }
}
