/*
 * Builds and checks authentication headers on URLConnection objects through one
 * DefaultProtocolProcessImpl, whose cipher and MAC contexts start from fixed initial keys.
 * sharkHandRequest puts the header map from AuthJoinMgr for a session onto a connection.
 * busActRequest decrypts the auth-challenge header of a proxy response, rekeys with it, and copies
 * a fresh header map and the proxy's session-id onto the next connection. responseVerify passes a
 * response's version, auth-code and auth-param headers, together with defendDosTime, to
 * AuthJoinMgr. Rekeying changes state held in this object, so the call order must match the
 * peer's.
 */
package kl.cds.api.tsp.imp;

import java.net.URLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kl.cds.api.tsp.AuthJoinMgr;
import kl.cds.api.tsp.exception.TspException;

import org.apache.commons.codec.binary.Base64;

public class SecurityProtocol {
    private static final String ENCALGORITHM = "SM4/ECB/PKCS5Padding";
    private static final String HASHAlGORITHM = "SM3";
    private static final String DEFAULTCHARSET = "UTF-8";
    private static final String INITENCKEY = "8765432187654321";
    private static final String INITMACKEY = "1234567812345678";
    private static final String IV = null;
    /**
     * pp wraps these same two context instances, so an exchangeKey through pp changes the keys
     * every method here uses.
     */
    private final CipherContext cipherContext = new CipherContext(ENCALGORITHM, INITENCKEY, IV);
    private final HMacContext hMacContext = new HMacContext(HASHAlGORITHM, INITMACKEY);
    private final DefaultProtocolProcessImpl pp = new DefaultProtocolProcessImpl(cipherContext, hMacContext, DEFAULTCHARSET);
    /**
     * The constructor always overwrites this initial value.
     */
    public long defendDosTime = 300000L;
    private Map<String, Object> header = new HashMap<String, Object>();

    public SecurityProtocol(long defendDosTime) {
        this.defendDosTime = defendDosTime;
    }

    /**
     * Produces sample headers: it rekeys with a fixed challenge, encrypts the current millisecond
     * timestamp and Base64-encodes it as authParam, then MACs "V1" followed by authParam as
     * authCode, and prints both.
     */
    public static void main(String[] args) throws TspException {
        long newTimestamp = new Date().getTime();
        String strTimestamp = newTimestamp + "";
        String version = "V1";

        CipherContext cipherContext = new CipherContext(ENCALGORITHM, INITENCKEY, IV);
        HMacContext hMacContext = new HMacContext(HASHAlGORITHM, INITMACKEY);
        DefaultProtocolProcessImpl pp = new DefaultProtocolProcessImpl(cipherContext, hMacContext, DEFAULTCHARSET);
        pp.exchangeKey("1350798435");

        // This runs after exchangeKey, so the derived keys are used, not the initial ones.
        String authParam = new String(Base64.encodeBase64(cipherContext.encrypt(strTimestamp.getBytes())));
        String waitToAuthCode = version + authParam;
        String authCode = new String(Base64.encodeBase64(hMacContext.hmac(waitToAuthCode.getBytes())));
        System.out.println("authParam " + authParam);
        System.out.println("authCode " + authCode);
    }

    private void setHeaderProperties(URLConnection urlConnection, Map<String, Object> header) {
        for (String key : header.keySet()) {
            // Each value is cast to String, so a value of any other type throws
            // ClassCastException.
            urlConnection.setRequestProperty(key, (String) header.get(key));
        }
    }

    public void busActRequest(URLConnection proxyConnection,
            URLConnection urlConnection) throws TspException {
        // The challenge is encrypted under the current key, so it has to be decrypted before
        // exchangeKey replaces that key.
        String challenge = this.pp.decrypt(proxyConnection.getHeaderField("auth-challenge"));
        this.pp.exchangeKey(challenge);
        // The header map is built after rekeying, so the pp passed in already holds the new keys.
        this.header = AuthJoinMgr.createBizRep(pp);
        urlConnection.setRequestProperty("session-id",
                proxyConnection.getHeaderField("session-id"));
        setHeaderProperties(urlConnection, this.header);
    }

    public void responseVerify(URLConnection urlConnection) throws TspException {
        String version = urlConnection.getHeaderField("version");
        String authCode = urlConnection.getHeaderField("auth-code");
        String authParam = urlConnection.getHeaderField("auth-param");
        AuthJoinMgr.serverVerifyAuth(pp, version, authCode, authParam, defendDosTime);
    }

    public void sharkHandRequest(URLConnection urlConnection, String sessionId) throws TspException {
        // The header map is replaced, not merged with earlier entries.
        this.header = AuthJoinMgr.createAuthRep(pp, sessionId);
        setHeaderProperties(urlConnection, this.header);
    }
}
