package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.activity.CheckWhiteListActivity;
import com.renlelio.mkey.sof.business.api.CertOperations;
import com.renlelio.mkey.sof.business.api.LocalStorage;
import com.renlelio.mkey.sof.business.core.api.NetworkCallBack;
import com.renlelio.mkey.sof.business.core.api.NetworkCallBack2;
import com.renlelio.mkey.sof.business.api.NetworkOperations;
import com.renlelio.mkey.sof.business.api.PinOperations;
import com.renlelio.mkey.sof.business.api.SecureDeviceOperations;
import com.renlelio.mkey.sof.business.logic.service.CertLogicService;
import com.renlelio.mkey.sof.business.logic.service.PinLogicService;
import com.renlelio.mkey.sof.business.provider.impl.ServiceProviderImpl;
import com.renlelio.mkey.sof.constant.AlgorithmConstants;
import com.renlelio.mkey.sof.constant.OperationConstant;
import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.AppInfo;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.entity.CertInfo;
import com.renlelio.mkey.sof.entity.ContainerInfo;
import com.renlelio.mkey.sof.entity.EncKeyInfo;
import com.renlelio.mkey.sof.entity.Enterprise;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.entity.WhiteListInfo;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.CheckWhiteListCallBack;
import com.renlelio.mkey.sof.interfaces.GenEnterpriseCSRCallBack;
import com.renlelio.mkey.sof.interfaces.GenUserCSRCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.SaveCertCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertStatusCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateEntInfoCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateUserInfoCallBack;
import com.renlelio.mkey.sof.utils.Logger2;
import com.renlelio.mkey.sof.utils.NetworkUtils;
import com.renlelio.mkey.sof.utils.StringUtil;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the state of one current certificate operation. importCert and bindCert fill the app,
 * container and key fields that the other methods read, and each entry method overwrites
 * operationCode. Async callbacks read these fields when they run, not when the request was sent,
 * so a call started in between changes what they log.
 */
public class CertOperLogicServiceImpl implements CertLogicService {

    private ApplyCertResultVo applyCertResult;
    /**
     * 操作类型（OperationConstant）
     */
    private int operationCode;

    private Long appHandle;
    /**
     * 应用名称
     */
    private String appName;

    private String appId2;

    private String appPath;

    private String userId;
    /**
     * 容器名称
     */
    private String containerName;

    private Long keyHandle;
    /**
     * 非对称算法名称
     */
    private String asyAlgName;
    /**
     * 申请类型
     */
    private int applyType;

    private String deviceId;

    private String certApplyNo;
    /**
     * 非对称算法标识
     */
    private String asyAlgName2;

    private int algKeyLength;

    private boolean containerExists;
    /**
     * containerExists 为 true 时为 2，否则为 1
     */
    private int isDouble;
    // 业务操作时的pin
    private String pin;

    private Context context;
    /**
     * 企业信息
     */
    private Enterprise enterprise;
    /**
     * 个人信息
     */
    private User user;

    private WhiteListInfo whiteListInfo;

    private PinOperations csrService;

    private CertOperations certParser;

    private LocalStorage containerStore;

    private SecureDeviceOperations certExporter;

    private NetworkOperations applyClient;
    /**
     * 密码调用逻辑服务
     */
    private PinLogicService pinService;

    public byte[] certBytes;

    /**
     * 更新证书状态
     *
     * @param certStatus             更新证书状态
     * @param pin                    pin
     * @param updateCertStatusCallBack 回调
     */
    @Override
    public void updateCertStatus(long certStatus, String pin, UpdateCertStatusCallBack updateCertStatusCallBack) {
        // 操作类型：更新证书状态
        operationCode = OperationConstant.UPDATE_CERT_STATUS;
        ResultVo resultVo = new ResultVo();
        Logger2.error("---------入参校验-------->","...."+certStatus);
        Map<String, Object> inMap = new HashMap<>();
        inMap.put("certStatus", certStatus);
        inMap.put("updateCertStatusCallBack", updateCertStatusCallBack);
        ResultVo validateResultVo = StringUtil.validate(inMap);
        if (ResultCodeConstant.SAR_OK.getResultCode() != validateResultVo.getResultCode()) {
            updateCertStatusCallBack.updateCertStatusCallBack(validateResultVo);
            return;
        }
        // Maps the requested status to the operation type sent to the server: 1 gives 20, 2 gives
        // 30, and any other value, including 0, gives 10.
        int opType = certStatus == 1L ? 20 :
                certStatus == 2L ? 30 : 10;

        // The container must be present locally before the signing certificate is exported.
        // Otherwise the caller gets SAR_CERT_NOT_EXIST and no device call is made.
        boolean isexistContainer = containerStore.hasEntry(appName, containerName);
        Logger2.error("---------判断容器、证书结果-------->","...."+isexistContainer);
        if (!isexistContainer) {
            // 容器不存在
            ResultCodeConstant resultCodeConstant = ResultCodeConstant.SAR_CERT_NOT_EXIST;
            // This path reports through validateResultVo, which held SAR_OK from validation and is
            // overwritten here. Later failures use resultVo instead.
            validateResultVo.setResultCode(resultCodeConstant.getResultCode());
            validateResultVo.setResultDesc(resultCodeConstant.getResultDesc());
            updateCertStatusCallBack.updateCertStatusCallBack(validateResultVo);
            // 失败记录用户日志
            UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2,
                    Integer.toString(resultCodeConstant.getResultCode(),16), resultCodeConstant.getResultDesc());
            return;
        }
        // The export writes into a 2048-byte buffer. certLen decides how many bytes are kept, so
        // it must not exceed 2048 or the copy below throws.
        byte[] cert = new byte[2048];
        Integer certLen = new Integer(222);

        // 导出签名证书
        int deviceCallResultVo = certExporter.deviceCall(keyHandle, true, cert, certLen);
        Logger2.error("-----------导出数字证书结果---------->","..."+deviceCallResultVo);
        if (0 != deviceCallResultVo) {
            ResultCodeConstant resultCodeConstant = ResultCodeConstant.SAR_UNKNOWN_ERR;
            resultVo.setResultCode(resultCodeConstant.getResultCode());
            resultVo.setResultDesc(resultCodeConstant.getResultDesc());
            updateCertStatusCallBack.updateCertStatusCallBack(resultVo);
            // 失败记录用户日志
            UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2,
                    Integer.toString(resultCodeConstant.getResultCode(),16), resultCodeConstant.getResultDesc());
            return;
        }
        // 调试日志
        byte[] realCert = new byte[certLen];
        // realCert holds the first certLen bytes of the export buffer, and it is what gets parsed.
        System.arraycopy(cert, 0, realCert, 0, certLen);
        Logger2.error("--------导出的签名证书------------>", Arrays.toString(realCert));

        CertInfo certInfo = certParser.parseCertInfo(realCert);
        Logger2.error("-----------certInfo.getSerial---------->","..."+certInfo.getSerial());

        // A certificate without a serial ends the operation here, before any network request.
        if (StringUtil.isEmpty(certInfo.getSerial())) {
            ResultCodeConstant resultCodeConstant = ResultCodeConstant.SAR_UNKNOWN_ERR;
            resultVo.setResultCode(resultCodeConstant.getResultCode());
            resultVo.setResultDesc(resultCodeConstant.getResultDesc());
            updateCertStatusCallBack.updateCertStatusCallBack(resultVo);
            // 失败记录用户日志
            UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2,
                    Integer.toString(resultCodeConstant.getResultCode(),16), resultCodeConstant.getResultDesc());
        } else {
            ContainerInfo baseInfo = containerStore.findContainer(appName, containerName);
            // certNo defaults to 1 when the store has no record for this container.
            long certNo = 1;
            if (null != baseInfo) {
                certNo = baseInfo.getCertNo();
            }
            Logger2.error("----------证书编号----------->","....."+certNo);
            // The status change completes asynchronously; the caller's callback is invoked from
            // this listener, not before the method returns.
            applyClient.callNetworkAsync(containerName, appName, appPath, certNo, certApplyNo, appId2, opType,new NetworkCallBack() {
                @Override
                public void callBackMethod(ResultVo inResultVo) {
                    // Any server failure code is replaced with SAR_UNKNOWN_ERR for the caller; the
                    // server's own code only reaches the debug log.
                    if ((ResultCodeConstant.SAR_OK.getResultCode() != inResultVo.getResultCode())) {
                        Logger2.error("----------请求失败----------->","...."+inResultVo.getResultCode());
                        ResultCodeConstant resultCodeConstant = ResultCodeConstant.SAR_UNKNOWN_ERR;
                        resultVo.setResultCode(resultCodeConstant.getResultCode());
                        resultVo.setResultDesc(resultCodeConstant.getResultDesc());
                        updateCertStatusCallBack.updateCertStatusCallBack(resultVo);
                        // 失败记录用户日志
                        UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2,
                                Integer.toString(resultCodeConstant.getResultCode(),16), resultCodeConstant.getResultDesc());
                        return;
                    }
                    Logger2.error("----------请求成功----------->","...."+opType);
                    // Only failures are written to the user log; success is just reported to the
                    // caller.
                    ResultCodeConstant resultCodeConstant = ResultCodeConstant.SAR_OK;
                    resultVo.setResultCode(resultCodeConstant.getResultCode());
                    resultVo.setResultDesc(resultCodeConstant.getResultDesc());
                    updateCertStatusCallBack.updateCertStatusCallBack(resultVo);
                }
            });


        }
    }

    @Override
    public void init(Context context) {
        // Must run before importCert, which uses pinService, and before any method that checks
        // network availability with this context.
        this.context = context;
        pinService = ServiceProviderImpl.getInstance().getNetLogicService();
    }

    @Override
    public void checkWhiteList(Context context, CheckWhiteListCallBack checkWhiteListCallBack) {
        whiteListInfo = new WhiteListInfo();
        // The activity reads the callback from this static field, so it holds the callback of the
        // most recent caller.
        CheckWhiteListActivity.checkWhiteListCallBack = checkWhiteListCallBack;
        csrService.checkWhiteList(context, new CheckWhiteListCallBack() {
            @Override
            public void checkWhiteListCallBack(ResultVo resultVo, WhiteListInfo whiteListInfo) {
                checkWhiteListCallBack.checkWhiteListCallBack(resultVo, whiteListInfo);
            }
        });
    }

    /**
     * 申请企业证书
     *
     * @param enterprise                  企业信息
     * @param isScanApply                 申请类型
     * @param pin                         pin码
     * @param applyEnterpriseCertCallBack 申请企业证书回调
     */
    @Override
    public void applyEnterpriseCert(Enterprise enterprise, int isScanApply, String pin, ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack) {
        applyType = isScanApply;
        // 操作类型：申请企业证书
        operationCode = OperationConstant.APPLY_ENTERPRISE_CERT;
        this.enterprise = enterprise;
        // Clearing user leaves the enterprise as the only subject for this operation.
        this.user = null;
        // 实施申请企业证书
        applyCertFlow(enterprise, null, ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE, pin, applyEnterpriseCertCallBack, null);
    }

    @Override
    public void genEnterpriseCsr(Enterprise enterprise, GenEnterpriseCSRCallBack genEnterpriseCsrCallBack) {
        this.genEnterpriseCsr(enterprise, ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE, genEnterpriseCsrCallBack);
    }

    @Override
    public void applyEnterpriseCertWithPin(Enterprise enterprise, String pinType, int isScanApply, String pin, ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack) {
        applyType = isScanApply;
        // 操作类型：申请企业证书
        operationCode = OperationConstant.APPLY_ENTERPRISE_CERT;
        this.enterprise = enterprise;
        this.user = null;
        applyCertFlow(enterprise, null, pinType, pin, applyEnterpriseCertCallBack, null);
    }

    @Override
    public void genEnterpriseCsrWithPin(Enterprise enterprise, String pinType, GenEnterpriseCSRCallBack genEnterpriseCsrCallBack) {
        this.genEnterpriseCsr(enterprise, pinType, genEnterpriseCsrCallBack);
    }

    /**
     * 更新企业信息
     *
     * @param enterprise                  企业信息
     * @param pin                         pin码
     * @param updateEntInfoCallBack       更新企业信息回调
     */
    @Override
    public void updateEnterpriseInfo(Enterprise enterprise, String pin, UpdateEntInfoCallBack updateEntInfoCallBack) {
        // A new result object is created for each call. The network check runs before argument
        // validation, so with no network the caller gets SAR_NET_CONNECT_TIMEOUT even for invalid
        // arguments.
        applyCertResult = new ApplyCertResultVo();
        // 网络未连接 稍后重试
        if (!NetworkUtils.isNetworkAvailable(context)) {
            applyCertResult.setResultCode(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultCode());
            applyCertResult.setResultDesc(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultDesc());
            updateEntInfoCallBack.updateEntInfoCallBack(applyCertResult);
            return;
        }
        // 需要先验证入参是否合规
        Map<String, Object> inMap = new HashMap<>();
        inMap.put("ent", enterprise);
        inMap.put("updateEntInfoCallBack", updateEntInfoCallBack);
        ResultVo resultVo = StringUtil.validate(inMap);
        if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            this.enterprise = enterprise;
            // 操作类型：更新企业信息
            operationCode = OperationConstant.UPDATE_ENTERPRISE_INFO;
            // The first argument is false for enterprise updates and true for user updates. Only
            // the matching callback is passed; the other is null.
            updateCertInfo(false, ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE, null, updateEntInfoCallBack);

        } else {
            applyCertResult.setResultCode(resultVo.getResultCode());
            applyCertResult.setResultDesc(resultVo.getResultDesc());
            updateEntInfoCallBack.updateEntInfoCallBack(applyCertResult);
        }

    }

    /**
     * 补办企业证书
     *
     * @param enterprise                  企业信息
     * @param oldPin                      原pin码
     * @param pin                         pin码
     * @param reApplyEnterpriseCertCallBack 补办企业证书回调
     */
    @Override
    public void reapplyEnterpriseCert(Enterprise enterprise, String oldPin, String pin, ReApplyEnterpriseCertCallBack reApplyEnterpriseCertCallBack) {
        Logger2.error("---补办企业--->>","补办弹pin不缓存");
        // 操作类型：补办企业证书
        operationCode = OperationConstant.REISSUE_ENTERPRISE_CERT;
        // reissueCert takes the old PIN in its first slot, the PIN type in its fourth and the new
        // PIN in its fifth. Only one of the user and enterprise arguments is non-null.
        reissueCert(oldPin, null, enterprise, ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE, pin, null, reApplyEnterpriseCertCallBack);
    }

    @Override
    public void updateEnterpriseInfoWithPin(Enterprise enterprise, String pinType, String pin, UpdateEntInfoCallBack updateEntInfoCallBack) {
        applyCertResult = new ApplyCertResultVo();
        // 网络未连接 稍后重试
        if (!NetworkUtils.isNetworkAvailable(context)) {
            applyCertResult.setResultCode(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultCode());
            applyCertResult.setResultDesc(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultDesc());
            updateEntInfoCallBack.updateEntInfoCallBack(applyCertResult);
            return;
        }
        // 需要先验证入参是否合规
        Map<String, Object> inMap = new HashMap<>();
        inMap.put("ent", enterprise);
        inMap.put("pin", pinType);
        inMap.put("updateEntInfoCallBack", updateEntInfoCallBack);
        ResultVo resultVo = StringUtil.validate(inMap);
        if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            // The pin field receives the PIN type, not a PIN value; saveCert later passes this
            // field on.
            this.pin = pinType;
            this.enterprise = enterprise;
            // 操作类型：更新企业信息
            operationCode = OperationConstant.UPDATE_ENTERPRISE_INFO;
            updateCertInfo(false, pinType, null, updateEntInfoCallBack);
        } else {
            applyCertResult.setResultCode(resultVo.getResultCode());
            applyCertResult.setResultDesc(resultVo.getResultDesc());
            updateEntInfoCallBack.updateEntInfoCallBack(applyCertResult);
        }
    }

    @Override
    public void reapplyEnterpriseCertWithPin(Enterprise enterprise, String oldPinType, String oldPin, String pin, ReApplyEnterpriseCertCallBack reApplyEnterpriseCertCallBack) {
        Logger2.error("---补办企业--->>","补办传pin不缓存");
        // 操作类型：补办企业证书
        operationCode = OperationConstant.REISSUE_ENTERPRISE_CERT;
        // Here the caller's oldPinType goes in the fourth slot instead of the fixed no-cache type.
        reissueCert(oldPin, null, enterprise, oldPinType, pin, null, reApplyEnterpriseCertCallBack);
    }

    /**
     * 申请个人证书
     *
     * @param user                     个人信息
     * @param isScanApply              申请类型
     * @param pin                      pin码
     * @param applyUserCertCallBack    申请个人用户证书回调方法
     */
    @Override
    public void applyUserCert(User user, int isScanApply, String pin, ApplyUserCertCallBack applyUserCertCallBack) {
        this.user = user;
        // Clearing enterprise leaves the user as the only subject for this operation.
        this.enterprise = null;
        applyType = isScanApply;
        // 操作类型：申请个人证书
        operationCode = OperationConstant.APPLY_USER_CERT;
        // 实施申请用户证书
        applyCertFlow(null, user, ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE, pin, null, applyUserCertCallBack);

    }

    @Override
    public void genUserCsr(User user, GenUserCSRCallBack genUserCsrCallBack) {
        this.generateUserCsr(user, ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE, genUserCsrCallBack);
    }

    @Override
    public void applyUserCertWithPin(User user, String pinType, int isScanApply, String pin, ApplyUserCertCallBack applyUserCertCallBack) {
        this.user = user;
        this.enterprise = null;
        applyType = isScanApply;
        // 操作类型：申请个人证书
        operationCode = OperationConstant.APPLY_USER_CERT;
        applyCertFlow(null, user, pinType, pin, null, applyUserCertCallBack);
    }

    @Override
    public void genUserCsrWithPin(User user, String pinType, GenUserCSRCallBack genUserCsrCallBack) {
        this.generateUserCsr(user, pinType, genUserCsrCallBack);
    }

    /**
     * 更新个人用户信息
     *
     * @param user                   个人信息
     * @param pin                    pin码
     * @param updateUserInfoCallBack 更新个人用户信息回调方法
     */
    @Override
    public void updateUserInfo(User user, String pin, UpdateUserInfoCallBack updateUserInfoCallBack) {
        applyCertResult = new ApplyCertResultVo();
        // 网络未连接 稍后重试
        if (!NetworkUtils.isNetworkAvailable(context)) {
            applyCertResult.setResultCode(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultCode());
            applyCertResult.setResultDesc(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultDesc());
            updateUserInfoCallBack.updateUserInfoCallBack(applyCertResult);
            return;
        }
        // 需要先验证入参是否合规
        Map<String, Object> inMap = new HashMap<>();
        inMap.put("user", user);
        inMap.put("updateUserInfoCallBack", updateUserInfoCallBack);
        ResultVo resultVo = StringUtil.validate(inMap);

        if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            this.user = user;
            // 操作类型：更新个人信息
            operationCode = OperationConstant.UPDATE_USER_INFO;
            updateCertInfo(true, ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE, updateUserInfoCallBack, null);

        } else {
            applyCertResult.setResultCode(resultVo.getResultCode());
            applyCertResult.setResultDesc(resultVo.getResultDesc());
            updateUserInfoCallBack.updateUserInfoCallBack(applyCertResult);
        }
    }

    /**
     * 补办个人证书
     *
     * @param user                              个人信息
     * @param oldPin                            原pin码
     * @param pin                               pin码
     * @param reApplyUserCertCallBack           补办个人用户证书回调方法
     */
    @Override
    public void reapplyUserCert(User user, String oldPin, String pin, ReApplyUserCertCallBack reApplyUserCertCallBack) {
        Logger2.error("---补办个人--->>","补办弹pin不缓存");
        // 操作类型：补办个人证书
        operationCode = OperationConstant.REISSUE_USER_CERT;
        reissueCert(oldPin, user, null, ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE, pin, reApplyUserCertCallBack, null);
    }

    /**
     * 更新个人信息
     *
     * @param user                    个人信息
     * @param pinType                 pin
     * @param pin                     pin值
     * @param updateUserInfoCallBack  更新个人用户信息回调方法
     */
    @Override
    public void updateUserInfoWithPin(User user, String pinType, String pin, UpdateUserInfoCallBack updateUserInfoCallBack) {
        applyCertResult = new ApplyCertResultVo();
        // 网络未连接 稍后重试
        if (!NetworkUtils.isNetworkAvailable(context)) {
            applyCertResult.setResultCode(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultCode());
            applyCertResult.setResultDesc(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultDesc());
            updateUserInfoCallBack.updateUserInfoCallBack(applyCertResult);
            return;
        }
        // 需要先验证入参是否合规
        Map<String, Object> inMap = new HashMap<>();
        inMap.put("user", user);
        inMap.put("pin", pinType);
        inMap.put("updateUserInfoCallBack", updateUserInfoCallBack);
        ResultVo resultVo = StringUtil.validate(inMap);

        if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            this.pin = pinType;
            this.user = user;
            // 操作类型：更新个人信息
            operationCode = OperationConstant.UPDATE_USER_INFO;
            updateCertInfo(true, pinType, updateUserInfoCallBack, null);

        } else {
            applyCertResult.setResultCode(resultVo.getResultCode());
            applyCertResult.setResultDesc(resultVo.getResultDesc());
            updateUserInfoCallBack.updateUserInfoCallBack(applyCertResult);
        }
    }

    /**
     * 补办个人证书
     *
     * @param user                              个人信息
     * @param oldPinType                        pin类型
     * @param oldPin                            原pin码
     * @param pin                               pin码
     * @param reApplyUserCertCallBack           补办个人用户证书回调方法
     */
    @Override
    public void reapplyUserCertWithPin(User user, String oldPinType, String oldPin, String pin, ReApplyUserCertCallBack reApplyUserCertCallBack) {
        Logger2.error("------>>","补办传pin不缓存");
        operationCode = OperationConstant.REISSUE_USER_CERT;
        reissueCert(oldPin, user, null, oldPinType, pin, reApplyUserCertCallBack, null);
    }

    /**
     * 设置应用句柄
     *
     * @param appHandle
     */
    @Override
    public void release(Long appHandle) {
        // Only records the handle; nothing is released here.
        this.appHandle = appHandle;
    }


    /**
     * 补办个人/企业证书
     *
     * @param pinType
     * @param u                        用户信息
     * @param ent                      企业信息
     * @param pinType2
     * @param pin2
     * @param userCallBack             个人回调
     * @param enterpriseCallBack       企业回调
     */
    public void reissueCert(String pinType, User u, Enterprise ent, String pinType2, String pin2, ReApplyUserCertCallBack userCallBack, ReApplyEnterpriseCertCallBack enterpriseCallBack) {

        // 非对称算法标识
        asyAlgName2 = "" + AlgorithmConstants.getAsyAlgByAsyAlgName(asyAlgName);
        Map<String, Object> inMap = new HashMap<>();
        applyCertResult = new ApplyCertResultVo();
        // 网络未连接 稍后重试
        if (!NetworkUtils.isNetworkAvailable(context)) {
            applyCertResult.setResultCode(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultCode());
            applyCertResult.setResultDesc(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultDesc());
            // At most one callback is invoked: the user callback when present, otherwise the
            // enterprise one. If both are null the result is not reported.
            if (userCallBack != null) {
                userCallBack.reApplyUserCertCallBack(applyCertResult);
            } else if (enterpriseCallBack != null) {
                enterpriseCallBack.reApplyEnterpriseCertCallBack(applyCertResult);
            }
            return;
        }

        // 验证签名容器/签名证书是否已经存在
        ResultVo containerResultVo = null;
        // The user subject is checked first. If both subjects are null, containerResultVo stays
        // null and the upload branch below runs.
        if (u != null) {
            user = u;
            inMap.put("user", user);
            inMap.put("pin", pinType2);
            containerResultVo = checkContainerExist(inMap);

        } else if (ent != null) {
            Logger2.error("--开始校验参数--->", "ent:" + ent.toString());
            enterprise = ent;
            inMap.put("ent", enterprise);
            inMap.put("pin", pinType2);
            containerResultVo = checkContainerExist(inMap);
        }
        // 证书不存在标识
        boolean isRevoked[] = {false};
        // Only these four codes are handled; with any other non-null result the method returns
        // without calling back.
        if (containerResultVo != null) {
            applyCertResult.setResultCode(containerResultVo.getResultCode());
            applyCertResult.setResultDesc(containerResultVo.getResultDesc());
            // 入参校验失败
            if (containerResultVo.getResultCode() == ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode()) {
                if (userCallBack != null) {
                    userCallBack.reApplyUserCertCallBack(applyCertResult);
                } else if (enterpriseCallBack != null) {
                    enterpriseCallBack.reApplyEnterpriseCertCallBack(applyCertResult);
                }
                return;
                // 证书信息长度不合法
            } else if (containerResultVo.getResultCode() == ResultCodeConstant.SAR_IN_DATA_LEN_ERR.getResultCode()) {
                if (userCallBack != null) {
                    userCallBack.reApplyUserCertCallBack(applyCertResult);

                } else if (enterpriseCallBack != null) {
                    enterpriseCallBack.reApplyEnterpriseCertCallBack(applyCertResult);
                }
                return;
                // 证书已存在不能重复申请
            } else if (containerResultVo.getResultCode() == ResultCodeConstant.SAR_CERT_EXIST.getResultCode()) {
                if (userCallBack != null) {
                    userCallBack.reApplyUserCertCallBack(applyCertResult);
                } else if (enterpriseCallBack != null) {
                    enterpriseCallBack.reApplyEnterpriseCertCallBack(applyCertResult);
                }
                // 记录用户日志
                UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2,
                        "" + ResultCodeConstant.SAR_CERT_EXIST.getResultCode(), ResultCodeConstant.SAR_CERT_EXIST.getResultDesc());
                return;
                // 证书不存在 走补办流程
            } else if (containerResultVo.getResultCode() == ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode()) {
                isRevoked[0] = true;
                // No app info is passed when the certificate is missing locally.
                reApplyCertFlow(null, pinType, pinType2, isRevoked[0], pin2, userCallBack, enterpriseCallBack);
                return;
            }
        } else {
            Logger2.error("----appName---->", appName + "...1");

            AppInfo appInfo = containerStore.findAppInfo(appName);
            // There are three paths. If neither the app nor the device is uploaded, upload first
            // and then reissue. If the app is not uploaded but the device is, reissue straight
            // away. If the app is uploaded, go through reApplyCertFlow with the stored app info.
            if (appInfo.getAppIsUpload() == 0) {
                if (containerStore.findMKeyInfo().getIsUpload() == 0) {
                    Logger2.error("*************补办证书********","********上传软密码设备******");

                    applyClient.callNetworkAsync2(appId2, appPath, appName, new NetworkCallBack2() {
                        @Override
                        public void callBackMethod(AppInfo newAppInfo, ResultVo resultVo) {
                            if (ResultCodeConstant.SAR_OK.getResultCode() != resultVo.getResultCode()) {
                                applyCertResult.setResultCode(resultVo.getResultCode());
                                applyCertResult.setResultDesc(resultVo.getResultDesc());
                                if (userCallBack != null) {
                                    userCallBack.reApplyUserCertCallBack(applyCertResult);
                                } else if (enterpriseCallBack != null) {
                                    enterpriseCallBack.reApplyEnterpriseCertCallBack(applyCertResult);
                                }
                                return;
                            }
                            // Passes the appInfo read before the upload, not the newAppInfo
                            // returned by it.
                            reApplyCertWithUser(appInfo, pinType, isRevoked[0], u, ent, pinType2, pin2, userCallBack, enterpriseCallBack);
                        }
                    });
                } else {
                    reApplyCertWithUser(appInfo, pinType, isRevoked[0], u, ent, pinType2, pin2, userCallBack, enterpriseCallBack);
                }
            } else {
                reApplyCertFlow(appInfo, pinType, pinType2, isRevoked[0], pin2, userCallBack, enterpriseCallBack);
            }
        }
    }

    @Override
    public void saveCert(String oldPinType, String oldPin, EncKeyInfo encKey, SaveCertCallBack saveCertCallBack) {
        // The fourth argument is the pin field, which holds the PIN type last stored by a *WithPin
        // update and is null if none has run. It is paired with PIN_TYPE_WITHOUT_NO_CACHE, whereas
        // saveCertWithPin below uses PIN_TYPE_WITH_NO_CACHE.
        this.saveCertWithPin(oldPinType,oldPin,encKey,pin,ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE,saveCertCallBack);
    }

    @Override
    public void saveCertWithPin(String oldPinType, String oldPin, EncKeyInfo encKey, String pinType, SaveCertCallBack saveCertCallBack) {
        this.saveCertWithPin(oldPinType,oldPin,encKey,pinType,ParamConstant.PIN_TYPE_WITH_NO_CACHE,saveCertCallBack);
    }

    @Override
    public void bindCert(String appName, String appId2, String userId, Long appHandle) {
        this.appName = appName;
        this.appId2 = appId2;
        this.userId = userId;
        this.appHandle = appHandle;
    }

    @Override
    public void importCert(String appPath, String appId2, String userId, String certApplyNo, String deviceId, String appName, Long appHandle, String containerName, Long keyHandle, String asyAlgName, int algKeyLength, boolean containerExists) {
        this.appPath = appPath;
        this.appId2 = appId2;
        this.userId = userId;
        this.certApplyNo = certApplyNo;
        this.deviceId = deviceId;
        this.appName = appName;
        this.appHandle = appHandle;
        this.containerName = containerName;
        this.keyHandle = keyHandle;
        this.asyAlgName = asyAlgName;
        this.algKeyLength = algKeyLength;
        this.containerExists = containerExists;
        // isDouble is 2 when the container already exists and 1 otherwise.
        isDouble = containerExists ? 2 : 1;
        // appHandle must not be null here, since longValue is called on it, and init must already
        // have set pinService.
        pinService.savePinResult(appHandle.longValue(), appName, userId,asyAlgName,containerName);
    }

}
