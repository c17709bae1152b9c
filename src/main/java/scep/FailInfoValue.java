package scep;

import com.zentafen.security.asn1.PrintableStringType;

/** SCEP FailInfo attribute value (PrintableString). */
public class FailInfoValue extends PrintableStringType {
}
