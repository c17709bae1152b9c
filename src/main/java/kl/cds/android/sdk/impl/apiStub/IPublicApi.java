package kl.cds.android.sdk.impl.apiStub;

import java.util.List;

import kl.cds.android.sdk.bean.ServiceAddress;
import kl.cds.android.sdk.bean.UpgradeInfo;
import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.android.sdk.exception.ParamsInValidException;
import kl.cds.api.client.logic.exception.CdsApiException;

/**
 * 公共模块
 */
public interface IPublicApi extends Api{
    /**
     * 获取当前服务器地址信息
     * @return 服务器地址信息
     */
    ServiceAddress getServiceAddressInfo() throws CdsSdkException, CdsApiException;

    /**
     * 获取服务端软件版本信息
     * @return 软件版本信息
     */
    UpgradeInfo getSoftwarePackageInfo() throws CdsSdkException, CdsApiException;

    /**
     * 获取服务端皮肤包信息列表
     * @return 皮肤包信息列表
     */
    List<UpgradeInfo> getSoftwareSkinPackageInfoList() throws ParamsInValidException, CdsApiException;
}
