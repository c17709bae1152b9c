package kl.security.asn1;

/**
 * Gives the class of the value that an object identifier stands for.
 */
public interface TypeMapper {

    public Class getActualClass(ObjectIdentifier oid);
}
