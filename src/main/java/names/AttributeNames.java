package names;

import com.zentafen.security.asn1.ObjectIdentifier2;

import kl.security.asn1.ObjectIdentifier;
import kl.security.pki.x520.Identifiers;

/**
 * Names of X.520 attribute types ("CN", "O", "E" ...) and their object identifiers, from the
 * table of kl.security.pki.x520.Identifiers.
 */
public class AttributeNames {
    public static final String SUBJECT_NAME_ATTR = "CN";
    public static final ObjectIdentifier2 commonName = getOid("CN");
    public static final ObjectIdentifier2 organization = getOid("O");
    public static final ObjectIdentifier2 emailOid = getOid("E");

    /** Runs the static initializers of both tables. */
    public static void getInstance() {
        Identifiers.touch();
    }

    /** The identifier of a name or dotted OID, or null for an unknown name. */
    public static ObjectIdentifier2 getOid(String name) {
        ObjectIdentifier id = Identifiers.getIdentifier(name);
        if (id == null) return null;
        ObjectIdentifier2 oid = new ObjectIdentifier2(name);
        oid.setDotted(id.toString());
        return oid;
    }

    /** The short name of an identifier, or its dotted form when it has none. */
    public static String getTypeName(ObjectIdentifier2 oid) {
        ObjectIdentifier id = new ObjectIdentifier();
        id.setValue(oid.toString());
        return Identifiers.getAbbreviation(id);
    }
}
