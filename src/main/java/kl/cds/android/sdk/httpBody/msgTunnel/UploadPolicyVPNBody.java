/*
 * Uploads gateway VPN policy data via INFO_QUERY and turns the reply into a Boolean that depends
 * only on result_code.
 */
package kl.cds.android.sdk.httpBody.msgTunnel;

import java.util.Map;

import kl.cds.android.sdk.config.UserInfoCfg;
import kl.cds.android.sdk.httpBody.AbstractHttpBody;
import kl.cds.api.client.logic.constant.ApisURI;

/**
 * <pre>
 *     desc   : 上传GWPolicyVPN
 * </pre>
 */
public class UploadPolicyVPNBody extends AbstractHttpBody<Boolean> {
    public UploadPolicyVPNBody(UserInfoCfg userInfoCfg) {
        super(userInfoCfg);
    }

    @Override
    public ApisURI getApisURI() {
        return ApisURI.INFO_QUERY;
    }

    @Override
    public Boolean parseBizBody(Map<String, Object> resp) {
        // The null check comes before unboxing, so a missing result_code returns false instead of
        // throwing; only an Integer 0 returns true.
        Integer result_code = (Integer) resp.get("result_code");
        if (result_code != null && result_code == 0) {
            return true;
        } else {
            return false;
        }
    }
}
