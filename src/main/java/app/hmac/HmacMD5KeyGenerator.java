/*
 * Generates HmacMD5 keys of at least, and by default, 128 bits.
 */
package app.hmac;

public class HmacMD5KeyGenerator extends HmacKeyGenerator {

    public HmacMD5KeyGenerator() {
        // 128 bits minimum
        super(128, "HmacMD5");
    }
}
