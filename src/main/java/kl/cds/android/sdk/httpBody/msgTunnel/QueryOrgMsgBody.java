/*
 * Queries organisation information through the INFO_QUERY endpoint and returns only the org_name
 * string nested inside the response's query_results map.
 */
package kl.cds.android.sdk.httpBody.msgTunnel;

import java.util.Map;

import kl.cds.android.sdk.config.UserInfoCfg;
import kl.cds.android.sdk.httpBody.AbstractHttpBody;
import kl.cds.api.client.logic.constant.ApisURI;

/**
 * <pre>
 *     desc   : 查询组织信息
 * </pre>
 */
public class QueryOrgMsgBody extends AbstractHttpBody<String> {
    public QueryOrgMsgBody(UserInfoCfg userInfoCfg) {
        super(userInfoCfg);
    }

    @Override
    public ApisURI getApisURI() {
        return ApisURI.INFO_QUERY;
    }

    @Override
    public String parseBizBody(Map<String, Object> resp) {
        // If query_results is missing, this throws NullPointerException; a missing org_name gives
        // null; a value of the wrong type throws ClassCastException.
        return (String) ((Map) resp.get("query_results")).get("org_name");
    }
}
