/*
 * Holds the server endpoint addresses as string constants, each made by appending a slash-prefixed
 * action path to ConstantPartOfConfig.base_url. They fall into application, user, enterprise,
 * common and threshold groups. Each field keeps the base_url value it had when the field was
 * initialized, so every address shares one host setting. Constant names do not always mirror their
 * paths: GET_SMS_VERIFICATION_CODE points to /checkWithelist.action, UPDATE_USER_INFO to
 * /updateCertUser.action and ANALYZE_SM1_ENV to /praseDisEnv.action. Path spellings are used
 * exactly as written, so a path must be copied as it stands when a new constant is added.
 */
package com.renlelio.mkey.sof.utils.network;

import com.renlelio.mkey.sof.constant.ConstantPartOfConfig;

/**
 * 接口的url的地址
 */
public class ConstantOfITFURL {
    ///**************************************************************应用相关*********************************************///

    //init应用
    public static final String CHECK_APP = ConstantPartOfConfig.base_url + "/appVerify.action";
    //初始化mkey
    public static final String INIT_MKEY = ConstantPartOfConfig.base_url + "/mkeyInit.action";

    /**
     * Address for uploading application data, grouped with CHECK_APP and INIT_MKEY. Like every
     * address here it is base_url plus a path that starts with a slash, so base_url must not end
     * in a slash or the result contains a doubled separator.
     */
    public static final String UPLOAD_APP = ConstantPartOfConfig.base_url + "/uploadApp.action";
    


    ///**************************************************************用户相关*********************************************///


    //上传个人用户信息/uploadUser
    public static final String UPLOAD_USER_INFO = ConstantPartOfConfig.base_url + "/uploadUser.action";

    //上传企业信息/uploadEnt
    public static final String UPLOAD_ENT_INFO = ConstantPartOfConfig.base_url + "/uploadEnt.action";
    //申请个人证书
    public static final String APPLY_USER_CERT = ConstantPartOfConfig.base_url + "/applyUserCert.action";
    //更新证书
    public static final String UPDATE_CERT = ConstantPartOfConfig.base_url + "/updateCert.action";
    //延期证书
    public static final String EXTEND_CERT = ConstantPartOfConfig.base_url + "/extendCert.action";
    //补办个人证书
    public static final String REISSUE_USER_CERT = ConstantPartOfConfig.base_url + "/reissueUserCert.action";
    //修改个人信息
    public static final String UPDATE_USER_INFO = ConstantPartOfConfig.base_url + "/updateCertUser.action";


    ///**************************************************************企业相关*********************************************///


    //申请企业证书
    public static final String APPLY_ENT_CERT = ConstantPartOfConfig.base_url + "/applyEntCert.action";

    //补办企业证书
    public static final String REISSUE_ENT_CERT = ConstantPartOfConfig.base_url + "/reissueEntCert.action";
    //修改企业基本信息/updateCertEnt
    public static final String UPDATE_ENT_INFO = ConstantPartOfConfig.base_url + "/updateCertEnt.action";
    //改变证书状态/upadteCertStatus
    public static final String UPDATE_CERT_STATUS = ConstantPartOfConfig.base_url + "/upadteCertStatus.action";
    //检查补办证书/reApplyCertCheck
    public static final String CHECK_REISSUE_INFO = ConstantPartOfConfig.base_url + "/reApplyCertCheck.action";

    ///**************************************************************通用*********************************************///
    //获取数据/getCertData
    public static final String GET_CERT_DATA = ConstantPartOfConfig.base_url + "/getCertData.action";
    //记录用户操作日志
    public static final String RECORD_USER_LOG = ConstantPartOfConfig.base_url + "/recordUserLog.action";

    //解析sm1环境变量接口
    public static final String ANALYZE_SM1_ENV = ConstantPartOfConfig.base_url + "/praseDisEnv.action";

    //上传证书/saveCert
    public static final String UPLOAD_CERT = ConstantPartOfConfig.base_url + "/saveCert.action";

    //获取系统当前时间接口/getCurrentTime
    public static final String GET_SYSTEM_TIME = ConstantPartOfConfig.base_url + "/getCurrentTime.action";

      ///**************************************************************门限*********************************************///
    //生成门限公钥时获取发布公钥类型/getPubKeyType
    public static final String GET_PUB_KEY_BLOB_TYPE = ConstantPartOfConfig.base_url + "/getPubKeyType.action";

    //生成门限公钥(各参与方产生公钥分量)/genPartPublickey
    public static final String GEN_THRE_PART_PUB_KEY = ConstantPartOfConfig.base_url + "/genPartPublickey.action";

    //生成门限签名值
    public static final String GEN_THRE_PART_SIGNATURE = ConstantPartOfConfig.base_url + "/genPartSignValue.action";

    //生成门限解密数据
    public static final String GEN_THRE_PART_DECRYPT = ConstantPartOfConfig.base_url + "/partDecrypt.action";

    //门限 修改PIN接口/updatePin
    public static final String MODIFY_THRE_PIN = ConstantPartOfConfig.base_url + "/updatePin.action";

    //获取短信验证码接口/checkWithelist
    public static final String GET_SMS_VERIFICATION_CODE = ConstantPartOfConfig.base_url + "/checkWithelist.action";

    //验证短信验证码接口/checkSMSCode
    public static final String CHECK_SMS_VERIFICATION_CODE = ConstantPartOfConfig.base_url + "/checkSMSCode.action";

    //签名记录同步/synchroSignRecord
    public static final String SIGNATURE_RECORD_SYNC = ConstantPartOfConfig.base_url + "/synchroSignRecord.action";
    //找回证书 /regainCertInfo.action
    public static final String REGAIN_CERT_INFO = ConstantPartOfConfig.base_url + "/regainCertInfo.action";
}
