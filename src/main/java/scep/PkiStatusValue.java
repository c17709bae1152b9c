package scep;

import com.zentafen.security.asn1.PrintableStringType;

/** SCEP PkiStatus attribute value (PrintableString). */
public class PkiStatusValue extends PrintableStringType {
}
