/*
 * Maps object identifiers to the classes given by addMapping; a repeated OID replaces the earlier
 * class, and an unmapped OID yields null.
 */
package kl.security.asn1;

import java.util.Hashtable;

public class ConfigurableTypeMapper implements TypeMapper {

    private final Hashtable mMappings = new Hashtable();

    public void addMapping(ObjectIdentifier oid, Class klass) {
        mMappings.put(oid, klass);
    }

    public Class getActualClass(ObjectIdentifier oid) {
        return (Class) mMappings.get(oid);
    }
}
