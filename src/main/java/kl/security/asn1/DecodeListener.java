/*
 * Callback given a decoded AsnObject; it may reject the object by throwing DecodeException.
 */
package kl.security.asn1;

public interface DecodeListener {

    public void objectDecoded(AsnObject object) throws DecodeException;
}
