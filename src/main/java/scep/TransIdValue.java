package scep;

import com.zentafen.security.asn1.PrintableStringType;

/** SCEP TransId attribute value (PrintableString). */
public class TransIdValue extends PrintableStringType {
}
