/*
 * Fetches the information pushed for one or more reasons. Each TypePush name is lower-cased into a
 * String array, which is passed as the request types alongside an empty parameter map. The request
 * is sent as JSON to INFO_PUSH and the reply is decoded into a PushInfo.
 */
package kl.cds.android.sdk.impl.apiStub;

import java.util.HashMap;
import java.util.Map;

import kl.cds.android.sdk.bean.PushInfo;
import kl.cds.android.sdk.constant.TypePush;
import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.android.sdk.httpBody.AbstractHttpBody;
import kl.cds.android.sdk.httpBody.msgPush.PushInfoBody;
import kl.cds.android.sdk.impl.CdsSdkExImpl;
import kl.cds.api.client.logic.constant.ApisURI;
import kl.cds.api.client.logic.exception.CdsApiException;

/**
 * 信息推送接口Stub
 *
 * @see IMsgPush
 */
public class MsgPushStub extends AbstractApi implements IMsgPush {

    public MsgPushStub(CdsSdkExImpl CdsSdkExImpl) {
        super(CdsSdkExImpl);
    }

    @Override
    public PushInfo getInfoPushed(TypePush... pushReasons) throws CdsSdkException, CdsApiException {
        AbstractHttpBody<PushInfo> request = new PushInfoBody(userInfoCfg);
        String[] names = new String[pushReasons.length];
        for (int i = 0; i < pushReasons.length; i++) {
            names[i] = pushReasons[i].name().toLowerCase();
        }

        // The parameter map is empty with capacity 0, so the lower-cased reason names are the only
        // caller-supplied content of the request.
        Map<String, Object> reqParamsMap = request.getReqMessages(new HashMap<String, Object>(0), names);
        return request.getRespMessages(networkOperator.requestWithJson(reqParamsMap, ApisURI.INFO_PUSH));
    }

}
