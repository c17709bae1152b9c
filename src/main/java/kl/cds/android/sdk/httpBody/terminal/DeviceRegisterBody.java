/*
 * Registers a device through the TERM_REGISTER_SKF endpoint and passes the whole response map back
 * unchanged as the result.
 */
package kl.cds.android.sdk.httpBody.terminal;

import java.util.Map;

import kl.cds.android.sdk.config.UserInfoCfg;
import kl.cds.android.sdk.httpBody.AbstractHttpBody;
import kl.cds.api.client.logic.constant.ApisURI;

/**
 * @Description : 设备注册
 */

public class DeviceRegisterBody extends AbstractHttpBody<Map<String, Object>> {

    public DeviceRegisterBody(UserInfoCfg userInfoCfg) {
        super(userInfoCfg);
    }

    @Override
    public ApisURI getApisURI() {
        return ApisURI.TERM_REGISTER_SKF;
    }

    @Override
    public Map<String, Object> parseBizBody(Map<String, Object> resp) {
        // No field is checked here, so an empty or partial response reaches the caller as it is.
        return resp;
    }
}
