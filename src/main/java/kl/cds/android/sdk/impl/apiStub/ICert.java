package kl.cds.android.sdk.impl.apiStub;

import java.util.Map;

import kl.cds.android.sdk.constant.StatusRemoteCert;
import kl.cds.android.sdk.constant.TypeUpdate;
import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.api.client.logic.exception.CdsApiException;
import kl.certdevice.exception.DeviceException;

/**
 * 远程证书管理模块
 */
public interface ICert extends Api{

    /**
     * 申请证书
     * @return 证书状态
     */
    StatusRemoteCert applyCert() throws CdsSdkException, CdsApiException, DeviceException;

    /**
     * 解锁证书
     * @return 密钥
     */
    String unlockCert() throws CdsSdkException, CdsApiException, DeviceException;

    /**
     * 查询证书信息
     * @return 证书信息
     */
    Map<String,Object> queryCertInfo() throws CdsSdkException, CdsApiException, DeviceException;

    /**
     * 申请吊销证书
     * @return 证书状态
     */
    StatusRemoteCert applyRevokeCert() throws CdsSdkException, CdsApiException, DeviceException;

    /**
     * 申请解锁证书
     * @return 证书状态
     */
    StatusRemoteCert applyUnlockCert() throws CdsSdkException, CdsApiException, DeviceException;

    /**
     * 签发证书
     * @return 证书状态
     */
    StatusRemoteCert issueCert() throws CdsSdkException, CdsApiException, DeviceException;

    /**
     * 查询证书状态
     * @return 证书状态
     */
    StatusRemoteCert queryCertState() throws CdsSdkException, CdsApiException;

    /**
     * 恢复证书
     * @param certId 证书ID
     * @param oldPin 旧PIN码
     * @return 证书状态
     */
    StatusRemoteCert applyCertRecover(String certId, String oldPin) throws CdsSdkException, CdsApiException, DeviceException;

    /**
     * 申请更新证书
     * @param updateType 更新类型
     * @return 证书状态
     */
    StatusRemoteCert applyUpdateCert(TypeUpdate updateType) throws CdsSdkException, CdsApiException, DeviceException;

    /**
     * 更新证书
     * @param updateType 更新类型
     * @return 证书状态
     */
    StatusRemoteCert updateCert(TypeUpdate updateType) throws CdsSdkException, CdsApiException, DeviceException;

    /**
     * 吊销证书
     * @param devId 设备ID
     * @return 证书状态
     */
    StatusRemoteCert revokeCert(String devId) throws CdsSdkException, CdsApiException, DeviceException;

}
