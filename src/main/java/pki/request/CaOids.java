/*
 * Defines the object identifiers used by the CA request types as shared static ObjectIdentifier2
 * constants. Each constant is created with a name and then given its dotted value in a static
 * block. Some values are set directly with setDotted, while others are derived from an already set
 * parent by appendArcs, so a parent must be filled in before its children. CaRequestContent calls
 * ensureLoaded before it compares an incoming type against these constants.
 */
package pki.request;

import com.zentafen.security.asn1.ObjectIdentifier2;

public class CaOids {

	public static final ObjectIdentifier2 pkix = new ObjectIdentifier2("id-pkix");
	public static final ObjectIdentifier2 pkip = new ObjectIdentifier2("id-pkip");
	public static final ObjectIdentifier2 regCtrl = new ObjectIdentifier2("id-regCtrl");
	public static final ObjectIdentifier2 entityTypeOid = new ObjectIdentifier2(
			"id-regCtrl-entityType");
	public static final ObjectIdentifier2 entityTypeAltOid = new ObjectIdentifier2(
			"id-regCtrl-entityType");
	static {
		// The root must be set first, because every other OID in this block is built from it,
		// either directly or through another OID, by appendArcs.
		pkix.setDotted("1.3.6.1.5.5.7");
		pkip.appendArcs(pkix, "5");
		regCtrl.appendArcs(pkip, "1");
		entityTypeOid.appendArcs(regCtrl, "100");
		entityTypeAltOid.appendArcs(regCtrl, "200");
	}

	public static final ObjectIdentifier2 vendor = new ObjectIdentifier2("id-koal");
	public static final ObjectIdentifier2 vendorCa = new ObjectIdentifier2("id-koal-ca");
	public static final ObjectIdentifier2 caCertReq = new ObjectIdentifier2("id-koal-ca-certreq");
	public static final ObjectIdentifier2 caKeyNotBefore = new ObjectIdentifier2(
			"id-koal-ca-keynotbefore");
	public static final ObjectIdentifier2 caKeyNotAfter = new ObjectIdentifier2(
			"id-koal-ca-keynotafter");
	public static final ObjectIdentifier2 escrowReq = new ObjectIdentifier2(
			"id-koal-ca-escrowReq");
	public static final ObjectIdentifier2 certRevReq = new ObjectIdentifier2("id-koal-ca-certRevReq");
	public static final ObjectIdentifier2 userInfo = new ObjectIdentifier2("id-koal-ca-userInfo");
	public static final ObjectIdentifier2 des3Pki = new ObjectIdentifier2("id_koal_pki_3des");
	public static final ObjectIdentifier2 ssf33Pki = new ObjectIdentifier2("id_koal_pki_SSF33");
	public static final ObjectIdentifier2 shecaCardSn = new ObjectIdentifier2("id_sheca_card_sn");
	public static final ObjectIdentifier2 raSn = new ObjectIdentifier2("id_ra_sn");

	static {
		// Java runs static initializers in textual order, so this block runs after the vendor
		// fields above have been constructed. vendor must be set before vendorCa, and vendorCa in
		// turn feeds the next three appendArcs calls.
		vendor.setDotted("2.16.156.1.11000");
		vendorCa.appendArcs(vendor, "10");
		caCertReq.appendArcs(vendorCa, "1");
		caKeyNotBefore.appendArcs(vendorCa, "21");
		caKeyNotAfter.appendArcs(vendorCa, "22");
		escrowReq.setDotted("2.16.156.1.11000.2.1");
		certRevReq.setDotted("2.16.156.1.11000.2.2");
		userInfo.setDotted("2.16.156.1.11000.2.20");
		shecaCardSn.setDotted("2.16.156.1.11000.2.21");
		raSn.setDotted("2.16.156.1.11000.2.22");
		des3Pki.setDotted("1.3.14.3.2.7");
		ssf33Pki.setDotted("2.16.156.1.11000.3.33");
	}

	// Calling this forces the static initializers above to run
	public static void ensureLoaded() {
	}

}
