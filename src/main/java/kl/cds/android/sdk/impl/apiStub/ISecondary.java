/*
 * Declares secondary client operations: pushed-message lookup, zip upload, service address and
 * update queries, and a user info lookup by uid and email. None of its methods declare checked
 * exceptions.
 */
package kl.cds.android.sdk.impl.apiStub;

import java.util.Map;

import kl.cds.android.sdk.bean.PushInfo;
import kl.cds.android.sdk.bean.UpgradeInfo;
import kl.cds.android.sdk.constant.TypePush;

public interface ISecondary extends Api {

    /**
     * 查询推送信息
     * @param typePushs 推送信息类型
     * @return 推送信息
     */
    PushInfo getInfoPushed(TypePush[] typePushs);

    /**
     * 上传zip
     */
    void uploadZip(byte[] zip);

    /**
     * 查询服务地址
     */
    byte[] queryServiceUrl();

    /**
     * 查询软件更新信息
     */
    UpgradeInfo queryUpdateInfo();

    /**
     * 查询用户信息
     */
    Map<String,Object> queryInfo(String uid, String email);
}
