// Stand-in for the native DFK library (device factor key): the key lives in this process and encode chains HMAC-SM3 blocks under it.
package kl.cds.tools.dfk;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public class DeviceManager {
    private static String dfkParam = "";
    private static byte[] dfk;

    public static void setDfkParam(String devParam) {
        dfkParam = devParam == null ? "" : devParam;
    }

    /** Creates the key once; 1 = present. */
    public int createDFK() {
        synchronized (DeviceManager.class) {
            if (dfk == null) {
                byte[] seed = new byte[32];
                new SecureRandom().nextBytes(seed);
                dfk = mac(seed, dfkParam.getBytes(StandardCharsets.UTF_8));
            }
        }
        return 1;
    }

    public boolean hasCreated() {
        return dfk != null;
    }

    /** data followed by HMAC-SM3(key, data): each call adds one 32-byte block. */
    public byte[] encode(byte[] data) {
        byte[] tag = mac(dfk, data);
        byte[] out = new byte[data.length + tag.length];
        System.arraycopy(data, 0, out, 0, data.length);
        System.arraycopy(tag, 0, out, data.length, tag.length);
        return out;
    }

    private static byte[] mac(byte[] key, byte[] data) {
        HMac hmac = new HMac(new SM3Digest());
        hmac.init(new KeyParameter(key));
        hmac.update(data, 0, data.length);
        byte[] out = new byte[hmac.getMacSize()];
        hmac.doFinal(out, 0);
        return out;
    }
}
