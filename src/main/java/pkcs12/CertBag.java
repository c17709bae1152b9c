/*
 * Models a PKCS#12 certificate bag as a two-component SEQUENCE whose second, [0]-tagged value
 * changes type with the first. A visitor registered on certId hands the element it visits to
 * selectCertValue, which sets the concrete type inside the open certValue holder. certId is added
 * first, so it precedes certValue in the sequence.
 */
package pkcs12;

import com.zentafen.security.asn1.Asn1Any;
import com.zentafen.security.asn1.Asn1Element;
import com.zentafen.security.asn1.Asn1Exception;
import com.zentafen.security.asn1.Asn1Visitor;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.Utf8String;

/**
 * Certificate bag.
 *  <pre>
CertBag ::= SEQUENCE {
	certId					BAG-TYPE.&id			({CertTypes}),
	certValue				[0] EXPLICIT BAG-TYPE.&Type 	({CertTypes}{@certId})
}

CertTypes BAG-TYPE ::= {x509Certificate | sdsiCertificate, ...}

x509Certificate BAG-TYPE ::= {OCTET STRING IDENTIFIED BY {certTypes 1}
sdsiCertificate BAG-TYPE ::= {IA5String IDENTIFIED BY {certTypes 2}
 * </pre>
 */
public class CertBag extends SequenceType {
	private ObjectIdentifier2 certId = new ObjectIdentifier2("certId");
	private Asn1Any certValue;

	public CertBag() {
		certId.acceptChildren(new Asn1Visitor() {
			@Override
			public void visit(Asn1Element p) throws Asn1Exception {
				CertBag.handleCertId(CertBag.this, p);
			}
		});
		addComponent(certId);
		certValue = new Asn1Any("certValue");
		// [0] EXPLICIT
		certValue.setTag(128, 0, 2, false);
		addComponent(certValue);
	}

	public static void handleCertId(CertBag holder, Asn1Element certId)
			throws Asn1Exception {
		holder.selectCertValue(certId);
	}

	/**
	 * Each call replaces the element certValue holds. x509Certificate selects an OCTET STRING and
	 * sdsiCertificate a Utf8String. Any other identifier throws Asn1Exception before anything is
	 * set.
	 */
	private void selectCertValue(Asn1Element certId) throws Asn1Exception {
		if (certId.equals(Pkcs12Oids.x509Certificate)) {
			certValue.setActual(new OctetStringType(
					"certValue"));
		} else if (certId.equals(Pkcs12Oids.sdsiCertificate)) {
			certValue.setActual(new Utf8String(
					"certValue"));
		} else {
			throw new Asn1Exception("unimplemented CertBag.CertId "
					+ certId.toString());
		}
	}

	public ObjectIdentifier2 getCertId() {
		return certId;
	}

	public Asn1Any getCertValue() {
		return certValue;
	}

	public CertBag(String name) {
		this();
		this.setIdentifier(name);
	}
}
