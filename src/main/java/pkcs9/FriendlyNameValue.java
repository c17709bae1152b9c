/*
 * Holds a friendlyName attribute value as a BMPString; the one-argument constructor also sets the
 * component's identifier.
 */
package pkcs9;

import com.zentafen.security.asn1.BmpString;

/**
 * friendlyName attribute value, a BMPString.
 */
public class FriendlyNameValue extends BmpString {

    public FriendlyNameValue() {
        super();
    }

    public FriendlyNameValue(String identifier) {
        this();
        setIdentifier(identifier);
    }
}
