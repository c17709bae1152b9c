/*
 * Initialises the terminal via TERM_INIT and returns the raw bytes stored in the response under a
 * key equal to that endpoint's own URI string.
 */
package kl.cds.android.sdk.httpBody.terminal;

import java.util.Map;

import kl.cds.android.sdk.config.UserInfoCfg;
import kl.cds.android.sdk.httpBody.AbstractHttpBody;
import kl.cds.api.client.logic.constant.ApisURI;

/**
 * @Description : 终端初始化
 */

public class TermInitBody extends AbstractHttpBody<byte[]> {

    public TermInitBody(UserInfoCfg userInfoCfg) {
        super(userInfoCfg);
    }

    @Override
    public ApisURI getApisURI() {
        return ApisURI.TERM_INIT;
    }

    @Override
    public byte[] parseBizBody(Map<String, Object> resp) {
        // Gives null when that key is absent; a value that is not a byte[] throws
        // ClassCastException.
        return (byte[]) resp.get(ApisURI.TERM_INIT.getUri());
    }
}
