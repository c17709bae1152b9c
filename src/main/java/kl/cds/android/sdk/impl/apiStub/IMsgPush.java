package kl.cds.android.sdk.impl.apiStub;

import kl.cds.android.sdk.bean.PushInfo;
import kl.cds.android.sdk.constant.TypePush;
import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.api.client.logic.exception.CdsApiException;

/**
 * 消息推送接收模块
 */
public interface IMsgPush extends Api {
    /**
     * 查询推送信息
     * @param typePushs 推送信息类型
     * @return 推送信息
     */
    PushInfo getInfoPushed(TypePush... typePushs) throws CdsSdkException, CdsApiException;
}
