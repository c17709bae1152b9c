package ssl.verify;

import java.net.Socket;
import java.util.Map;

/**
 * Strategy selecting alias
 *
 * 选择别名的策略
 *
 *
 */
public interface AliasSelector {

    /**
     * Choose key type alias
     *
     * 选择密钥类型的别名
     *
     * @param acceptableCerts key type aliases and certificates that could be matched (key type:alias:certificate chain).
     *                        可以匹配的key type别名和证书(key type:alias:certificate chain)
     *
     * @param socket a client socket if available
     *               客户端可用的sockey
     *
     * @return the selected alias.
     *              选择的别名
     */
    public String chooseAlias(Map<String,CertificateChain> acceptableCerts, Socket socket);
}
