package pkcs12;

import com.zentafen.security.asn1.ObjectIdentifier2;

import pkcs9.Pkcs9Oids;

/**
 * The OBJECT IDENTIFIERs of the PKCS#12 standard types.
<pre>
     pkcs-12 OBJECT IDENTIFIER ::= { iso(1) member-body(2) us(840)
                     rsadsi(113549) pkcs(1) 12 }

     pkcs-12PbeIds OBJECT IDENTIFIER ::= { pkcs-12 1 }

     pbeWithSHAAnd128BitRC4 OBJECT IDENTIFIER ::= { pkcs-12PbeIds 1 }
     pbeWithSHAAnd40BitRC4 OBJECT IDENTIFIER ::= { pkcs-12PbeIds 2 }
     pbeWithSHAAnd3-KeyTripleDES-CBC OBJECT IDENTIFIER ::=
     { pkcs-12PbeIds 3 }
     pbeWithSHAAnd2-KeyTripleDES-CBC OBJECT IDENTIFIER ::=
     { pkcs-12PbeIds 4 }
     pbeWithSHAAnd128BitRC2-CBC OBJECT IDENTIFIER ::= { pkcs-12PbeIds 5 }
     pbeWithSHAAnd40BitRC2-CBC OBJECT IDENTIFIER ::= { pkcs-12PbeIds 6 }

     bagTypes OBJECT IDENTIFIER ::= { pkcs-12 10 1 }

     keyBag OBJECT IDENTIFIER ::= { bagtypes 1 }
     pkcs-8ShroudedKeyBag OBJECT IDENTIFIER ::= { bagtypes 2 }
     certBag OBJECT IDENTIFIER ::= { bagtypes 3 }
     crlBag OBJECT IDENTIFIER ::= { bagtypes 4 }
     secretBag OBJECT IDENTIFIER ::= { bagtypes 5 }
     safeContentsBag OBJECT IDENTIFIER ::= { bagtypes 6 }

     x509Certificate OBJECT IDENTIFIER ::= { certTypes 1 }
     sdsiCertificate OBJECT IDENTIFIER ::= { certTypes 2 }

     x509Crl OBJECT IDENTIFIER ::= { crlTypes 1 }

     pkcs-5 OBJECT IDENTIFIER ::= { iso(1) member-body(2) us(840)
                          rsadsi(113549) pkcs(1) pkcs-5(5) }

     pbeWithMD5AndDES-CBC OBJECT IDENTIFIER ::=
         { pkcs-5 3 }
</pre>
 */
public class Pkcs12Oids {
	/**
	 * Each constant gets its name here; its arcs are assigned in the static block below.
	 */
	public static final ObjectIdentifier2 rsadsi = new ObjectIdentifier2(
			"rsadsi");
	public static final ObjectIdentifier2 pkcs = new ObjectIdentifier2("pkcs");
	public static final ObjectIdentifier2 pkcs12 = new ObjectIdentifier2(
			"pkcs-12");
	public static final ObjectIdentifier2 pkcs12PbeIds = new ObjectIdentifier2(
			"pkcs-12PbeIds");
	public static final ObjectIdentifier2 pbeWithSHAAnd128BitRC4 = new ObjectIdentifier2(
			"pbeWithSHAAnd128BitRC4");
	public static final ObjectIdentifier2 pbeWithSHAAnd40BitRC4 = new ObjectIdentifier2(
			"pbeWithSHAAnd40BitRC4");
	public static final ObjectIdentifier2 pbeWithSHAAnd3KeyTripleDES = new ObjectIdentifier2(
			"pbeWithSHAAnd3-KeyTripleDES-CBC");
	public static final ObjectIdentifier2 pbeWithSHAAnd2KeyTripleDES = new ObjectIdentifier2(
			"pbeWithSHAAnd2-KeyTripleDES-CBC");
	public static final ObjectIdentifier2 pbeWithSHAAnd128BitRC2 = new ObjectIdentifier2(
			"pbeWithSHAAnd128BitRC2-CBC");
	public static final ObjectIdentifier2 pbeWithSHAAnd40BitRC2 = new ObjectIdentifier2(
			"pbewithSHAAnd40BitRC2-CBC");
	public static final ObjectIdentifier2 bagTypes = new ObjectIdentifier2(
			"bagtypes");
	public static final ObjectIdentifier2 pkcs5 = new ObjectIdentifier2(
			"pkcs-5");
	public static final ObjectIdentifier2 pbeWithMd5AndDes = new ObjectIdentifier2(
			"pbeWithMD5AndDES");
	public static final ObjectIdentifier2 keyBag = new ObjectIdentifier2(
			"keyBag");
	public static final ObjectIdentifier2 pkcs8ShroudedKeyBag = new ObjectIdentifier2(
			"pkcs8ShroudedKeyBag");
	public static final ObjectIdentifier2 certBag = new ObjectIdentifier2(
			"certBag");
	public static final ObjectIdentifier2 crlBag = new ObjectIdentifier2(
			"crlBag");
	public static final ObjectIdentifier2 secretBag = new ObjectIdentifier2(
			"secretBag");
	public static final ObjectIdentifier2 safeContentsBag = new ObjectIdentifier2(
			"safeContentsBag");
	public static final ObjectIdentifier2 x509Certificate = new ObjectIdentifier2(
			"x509Certificate");
	public static final ObjectIdentifier2 sdsiCertificate = new ObjectIdentifier2(
			"sdsiCertificate");
	public static final ObjectIdentifier2 x509Crl = new ObjectIdentifier2(
			"x509CRL");

	// initialization
	static {
		// Order matters here: each appendArcs extends a parent that must already hold its arcs, so
		// parents come before children. For example, pkcs12 becomes 1.2.840.113549.1.12, and
		// pbeWithSHAAnd3KeyTripleDES becomes 1.2.840.113549.1.12.1.3.
		rsadsi.setDotted("1.2.840.113549");
		pkcs.appendArcs(rsadsi, "1");
		pkcs12.appendArcs(pkcs, "12");
		pkcs12PbeIds.appendArcs(pkcs12, "1");
		pbeWithSHAAnd128BitRC4.appendArcs(pkcs12PbeIds, "1");
		pbeWithSHAAnd40BitRC4.appendArcs(pkcs12PbeIds, "2");
		pbeWithSHAAnd3KeyTripleDES.appendArcs(pkcs12PbeIds, "3");
		pbeWithSHAAnd2KeyTripleDES.appendArcs(pkcs12PbeIds, "4");
		pbeWithSHAAnd128BitRC2.appendArcs(pkcs12PbeIds, "5");
		pbeWithSHAAnd40BitRC2.appendArcs(pkcs12PbeIds, "6");
		// Two arcs are appended at once, giving pkcs-12 10 1, that is 1.2.840.113549.1.12.10.1.
		bagTypes.appendArcs(pkcs12, "10.1");
		keyBag.appendArcs(bagTypes, "1");
		pkcs8ShroudedKeyBag.appendArcs(bagTypes, "2");
		certBag.appendArcs(bagTypes, "3");
		crlBag.appendArcs(bagTypes, "4");
		secretBag.appendArcs(bagTypes, "5");
		safeContentsBag.appendArcs(bagTypes, "6");
		// Certificate and CRL type OIDs hang off Pkcs9Oids, whose fields must already be
		// initialised when these lines run.
		ObjectIdentifier2 certTypes = Pkcs9Oids.certTypes;
		x509Certificate.appendArcs(certTypes, "1");
		sdsiCertificate.appendArcs(certTypes, "2");
		x509Crl.appendArcs(Pkcs9Oids.crlTypes, "1");
		pkcs5.appendArcs(pkcs, "5");
		pbeWithMd5AndDes.appendArcs(pkcs5, "3");
	}
}
