/*
 * Sends a terminal state update to TERM_STATE_UPDATE; the reply carries nothing for the caller, so
 * the typed result is Void.
 */
package kl.cds.android.sdk.httpBody.terminal;

import java.util.Map;

import kl.cds.android.sdk.config.UserInfoCfg;
import kl.cds.android.sdk.httpBody.AbstractHttpBody;
import kl.cds.api.client.logic.constant.ApisURI;

/**
 * @Description : 终端状态更新
 */

public class TermStateUpdateBody extends AbstractHttpBody<Void> {

    public TermStateUpdateBody(UserInfoCfg userInfoCfg) {
        super(userInfoCfg);
    }

    @Override
    public ApisURI getApisURI() {
        return ApisURI.TERM_STATE_UPDATE;
    }

    @Override
    public Void parseBizBody(Map<String, Object> resp) {
        // Always returns null, the only value a Void can hold; the response content is ignored.
        return null;
    }
}
