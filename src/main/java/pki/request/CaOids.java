package pki.request;

import com.zentafen.security.asn1.z_2;

public class CaOids {

	public static final z_2 pkix = new z_2("id-pkix");
	public static final z_2 pkip = new z_2("id-pkip");
	public static final z_2 regCtrl = new z_2("id-regCtrl");
	public static final z_2 entityTypeOid = new z_2(
			"id-regCtrl-entityType");
	public static final z_2 entityTypeAltOid = new z_2(
			"id-regCtrl-entityType");
	static {
		// Each call's first argument is a constant set on an earlier line, so keep this order.
		pkix.L("1.3.6.1.5.5.7");
		pkip.K(pkix, "5");
		regCtrl.K(pkip, "1");
		entityTypeOid.K(regCtrl, "100");
		entityTypeAltOid.K(regCtrl, "200");
	}

	public static final z_2 vendor = new z_2("id-koal");
	public static final z_2 vendorCa = new z_2("id-koal-ca");
	public static final z_2 caCertReq = new z_2("id-koal-ca-certreq");
	public static final z_2 caKeyNotBefore = new z_2(
			"id-koal-ca-keynotbefore");
	public static final z_2 caKeyNotAfter = new z_2(
			"id-koal-ca-keynotafter");
	public static final z_2 escrowReq = new z_2(
			"id-koal-ca-escrowReq");
	public static final z_2 certRevReq = new z_2("id-koal-ca-certRevReq");
	public static final z_2 userInfo = new z_2("id-koal-ca-userInfo");
	public static final z_2 des3Pki = new z_2("id_koal_pki_3des");
	public static final z_2 ssf33Pki = new z_2("id_koal_pki_SSF33");
	public static final z_2 shecaCardSn = new z_2("id_sheca_card_sn");
	public static final z_2 raSn = new z_2("id_ra_sn");

	static {
		// This block must stay below the declarations it uses. Above them, it would be an illegal
		// forward reference.
		vendor.L("2.16.156.1.11000");
		vendorCa.K(vendor, "10");
		caCertReq.K(vendorCa, "1");
		caKeyNotBefore.K(vendorCa, "21");
		caKeyNotAfter.K(vendorCa, "22");
		// These constants are set from full dotted strings, not from vendor or vendorCa.
		escrowReq.L("2.16.156.1.11000.2.1");
		certRevReq.L("2.16.156.1.11000.2.2");
		userInfo.L("2.16.156.1.11000.2.20");
		shecaCardSn.L("2.16.156.1.11000.2.21");
		raSn.L("2.16.156.1.11000.2.22");
		des3Pki.L("1.3.14.3.2.7");
		ssf33Pki.L("2.16.156.1.11000.3.33");
	}

	// Calling this forces the static initializers above to run
	public static void ensureLoaded() {
	}

}
