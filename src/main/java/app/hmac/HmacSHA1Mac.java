/*
 * HMAC on SHA-1; the helper constructor makes a PBE MAC that needs a PBEParameterSpec at init.
 */
package app.hmac;

import pbe.kdf.DerivedBytesProvider;

public class HmacSHA1Mac extends HmacCore {

    public HmacSHA1Mac() {

        super("SHA-1");
    }

    public HmacSHA1Mac(DerivedBytesProvider helper) {
        super("SHA-1", helper);
    }
}
