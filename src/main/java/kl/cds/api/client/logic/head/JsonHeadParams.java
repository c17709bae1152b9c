/*
 * Header set for JSON request bodies: the common headers plus Content-Type application/json.
 */
package kl.cds.api.client.logic.head;

import java.util.Map;

import kl.cds.api.client.logic.constant.ApisURI;
import kl.cds.api.client.logic.utils.LogCdsApiClient;

/**
 * 封装Json系列请求头参数
 */
public class JsonHeadParams extends AbstractHeadParams {

    public JsonHeadParams(ApisURI apisURI) {
        super(apisURI);
        headParams.put("Content-Type", "application/json");
    }


    @Override
    public ApisURI getApisURI() {
        return apisURI;
    }

    @Override
    public Map<String, Object> getHeadParams() {
        //打印头参数
        LogCdsApiClient.d(getHeadMessage(headParams));
        return headParams;
    }
}
