/*
 * Registers the terminal through TERM_REGISTER and converts the numeric term_status in the reply
 * into a StatusTerminal value.
 */
package kl.cds.android.sdk.httpBody.terminal;

import java.util.Map;

import kl.cds.android.sdk.config.UserInfoCfg;
import kl.cds.android.sdk.constant.StatusTerminal;
import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.android.sdk.httpBody.AbstractHttpBody;
import kl.cds.api.client.logic.constant.ApisURI;

/**
 * @Description : 终端注册
 */

public class TermRegisterBody extends AbstractHttpBody<StatusTerminal> {

    public TermRegisterBody(UserInfoCfg userInfoCfg) {
        super(userInfoCfg);
    }

    @Override
    public ApisURI getApisURI() {
        return ApisURI.TERM_REGISTER;
    }

    @Override
    public StatusTerminal parseBizBody(Map<String, Object> resp) throws CdsSdkException {
        // Casting to Number rather than Integer accepts Integer, Long or Double; intValue
        // truncates, so 2.7 becomes 2, and a missing term_status throws NullPointerException.
        return StatusTerminal.valueOf(((Number) resp.get("term_status")).intValue());
    }
}
