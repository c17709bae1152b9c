package kl.cds.android.sdk.impl.apiStub;

import android.content.Context;

import java.util.Map;

import kl.cds.android.sdk.constant.StatusDevice;
import kl.cds.android.sdk.constant.StatusTerminal;
import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.api.client.logic.exception.CdsApiException;
import kl.certdevice.callback.InputPINCallBack;
import kl.certdevice.exception.DeviceException;

/**
 * 端末管理模块
 */
public interface ITerm extends Api {
    /**
     * 端末初始化
     * @return 端末ID
     */
    String initTerm(Context context) throws CdsSdkException, CdsApiException, DeviceException;

    /**
     * 注册端末
     * @return 端末状态
     */
    StatusTerminal registerTerm() throws CdsSdkException, CdsApiException;

    /**
     * 查询端末状态
     * @return 端末状态
     */
    StatusTerminal queryTermState() throws CdsSdkException, CdsApiException;

    /**
     * 注册USBKey
     * @param callBack PIN输入回调
     * @return 设备状态
     */
    StatusDevice registerCertDevice(InputPINCallBack callBack) throws CdsSdkException, CdsApiException, DeviceException;

    /**
     * 更新端末状态
     */
    void updateTermState(Map<String,Object> params) throws CdsSdkException, CdsApiException;


}
