package scep;

import com.zentafen.security.asn1.OctetStringType;

/** SCEP SenderNonce attribute value (OCTET STRING). */
public class SenderNonceValue extends OctetStringType {
}
