/*
 * Generates HmacSHA1 keys of 160 bits unless a larger size is set.
 */
package app.hmac;

public class HmacSHA1KeyGenerator extends HmacKeyGenerator {

    public HmacSHA1KeyGenerator() {
        // 160 bits minimum
        super(160, "HmacSHA1");
    }
}
