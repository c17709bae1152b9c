/*
 * BMPString subtype with no extra rules; its String constructor calls setIdentifier afterwards.
 */
package kl.security.pki.pkcs9;

import kl.security.asn1.BMPString;

public class FriendlyName extends BMPString {

    public FriendlyName() {
        super();
    }

    public FriendlyName(String id) {
        this();
        setIdentifier(id);
    }
}
