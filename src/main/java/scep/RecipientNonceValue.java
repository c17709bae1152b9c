package scep;

import com.zentafen.security.asn1.OctetStringType;

/** SCEP RecipientNonce attribute value (OCTET STRING). */
public class RecipientNonceValue extends OctetStringType {
}
