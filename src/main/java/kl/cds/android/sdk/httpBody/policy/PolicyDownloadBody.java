/*
 * Downloads user policy from the POLICY_DOWNLOAD endpoint and hands back the response map itself,
 * so the caller interprets its keys.
 */
package kl.cds.android.sdk.httpBody.policy;

import java.util.Map;

import kl.cds.android.sdk.config.UserInfoCfg;
import kl.cds.android.sdk.httpBody.AbstractHttpBody;
import kl.cds.api.client.logic.constant.ApisURI;

/**
 * @Description : 下载用户策略
 */

public class PolicyDownloadBody extends AbstractHttpBody<Map<String, Object>> {

    public PolicyDownloadBody(UserInfoCfg userInfoCfg) {
        super(userInfoCfg);
    }

    @Override
    public ApisURI getApisURI() {
        return ApisURI.POLICY_DOWNLOAD;
    }

    @Override
    public Map<String, Object> parseBizBody(Map<String, Object> resp) {
        // The same map instance is returned, so any change the caller makes to it changes the
        // response object.
        return resp;
    }
}
