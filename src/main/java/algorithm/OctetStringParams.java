package algorithm;

import com.zentafen.security.asn1.OctetStringType;

/**
 * Algorithm parameters that are one OCTET STRING, such as a CBC initialisation vector.
 */
public class OctetStringParams extends OctetStringType {

    public OctetStringParams() {
        super();
    }

    public OctetStringParams(String identifier) {
        this();
        setIdentifier(identifier);
    }
}
