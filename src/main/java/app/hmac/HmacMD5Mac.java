/*
 * HMAC on MD5; without a PBE helper, engineInit rejects any parameter spec.
 */
package app.hmac;

public class HmacMD5Mac extends HmacCore {

    public HmacMD5Mac() {

        super("MD5");
    }
}
