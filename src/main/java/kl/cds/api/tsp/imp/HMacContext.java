/*
 * Holds a mutable string key and computes an HMAC with SM3 over bytes. Each hmac call uses the
 * key's current bytes, so setKey takes effect on the next call.
 */
package kl.cds.api.tsp.imp;

import java.io.Serializable;

public class HMacContext implements Serializable{
    private static final long serialVersionUID = 1L;
    private String algor;
    private String key;

    public HMacContext(String algor, String key) {
        this.algor = algor;
        this.key = key;
    }

    public String getAlgor() {
        return algor;
    }

    public String getKey() {
        return key;
    }

    public byte[] hmac(byte[] src) {
        HMacWithSM3 hmac = new HMacWithSM3();
        return hmac.hmac(this.key.getBytes(), src);
    }

    public void setKey(String key) {
        this.key = key;
    }
}
