package scep;

import com.zentafen.security.asn1.PrintableStringType;

/** SCEP MessageType attribute value (PrintableString). */
public class MessageTypeValue extends PrintableStringType {
}
