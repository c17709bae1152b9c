/*
 * Defines the PKCS#9 attribute identifiers, plus PKCS#7 data, as static ObjectIdentifier2
 * constants. Each is created once, when the class loads, by oid() with a name and its dotted form.
 * Some identifiers are reachable under two field names that refer to one instance.
 */
package pkcs9;

import com.zentafen.security.asn1.ObjectIdentifier2;

/**
 * PKCS#9 attribute identifiers (and the PKCS#7 data type) under the names the PKCS#7/#12 classes
 * use.
 */
public class Pkcs9Oids {
    public static final ObjectIdentifier2 contentType = oid("id_contentType", "1.2.840.113549.1.9.3");
    /** messageDigest, an OCTET STRING */
    public static final ObjectIdentifier2 octetStringValue = oid("id_messageDigest", "1.2.840.113549.1.9.4");
    /**
     * messageDigest is an alias: it holds the very same instance as octetStringValue, not a second
     * identifier.
     */
    public static final ObjectIdentifier2 messageDigest = octetStringValue;
    /** signingTime */
    public static final ObjectIdentifier2 sequenceValue = oid("id_signingTime", "1.2.840.113549.1.9.5");
    /**
     * signingTime is an alias of sequenceValue and holds the same instance.
     */
    public static final ObjectIdentifier2 signingTime = sequenceValue;
    /** SMIMECapabilities */
    public static final ObjectIdentifier2 octetAttribute = oid("id_smimeCapabilities", "1.2.840.113549.1.9.15");
    public static final ObjectIdentifier2 friendlyName = oid("id_friendlyName", "1.2.840.113549.1.9.20");
    public static final ObjectIdentifier2 localKeyId = oid("id_localKeyId", "1.2.840.113549.1.9.21");
    public static final ObjectIdentifier2 certTypes = oid("id_certTypes", "1.2.840.113549.1.9.22");
    public static final ObjectIdentifier2 crlTypes = oid("id_crlTypes", "1.2.840.113549.1.9.23");
    /** PKCS#7 data */
    public static final ObjectIdentifier2 dataValue = oid("id_data", "1.2.840.113549.1.7.1");

    /**
     * The identifier is created by name first and then given its dotted value. Each call makes a
     * new instance, so distinct constants never share an object.
     */
    private static ObjectIdentifier2 oid(String name, String dotted) {
        ObjectIdentifier2 oid = new ObjectIdentifier2(name);
        oid.setDotted(dotted);
        return oid;
    }
}
