package kl.cds.android.sdk.impl.apiStub;

import java.util.List;
import java.util.Map;

import kl.cds.android.sdk.bean.TestUserInfo;
import kl.cds.android.sdk.bean.UploadPolicySSL;
import kl.cds.android.sdk.bean.UploadPolicyVPN;
import kl.cds.android.sdk.bean.UserInfo;
import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.api.client.logic.exception.CdsApiException;

/**
 * 消息隧道模块
 */
public interface IMsgTunnel extends Api{
    /**
     * 查询单位信息
     * @return 单位信息
     */
    String  queryOrgMsg() throws CdsSdkException, CdsApiException;

    /**
     * 用户切换；注册新用户
     * @param params 参数
     * @return 加入用户结果
     */
    String registerUser(Map<String,Object> params) throws CdsSdkException, CdsApiException;

    /**
     * 用户切换；注册新用户
     * @param userInfo 用户信息
     * @return 结果
     */
    String registerUser(UserInfo userInfo) throws CdsSdkException, CdsApiException;

    /**
     * 查询测试用户
     * @param count 个数
     * @return 测试用户列表信息
     */
    List<TestUserInfo> queryTestUsers(int count) throws CdsSdkException, CdsApiException;

    /**
     * 上报VPN策略
     * @param policyVPNS VPN策略列表
     */
    boolean uploadGWPolicyVPN(List<UploadPolicyVPN> policyVPNS) throws CdsSdkException, CdsApiException;

    /**
     * 上报SSL策略
     * @param policySSLs SSL策略列表
     */
    boolean uploadGWPolicySSL(List<UploadPolicySSL> policySSLs) throws CdsSdkException, CdsApiException;
}
