/*
 * Models a PKCS#12 CRL bag as a SEQUENCE of a CRL identifier and a [0]-tagged open value. A
 * visitor registered on crlId passes the element it visits to validateCrlId, which fixes the type
 * held by crlValue.
 */
package pkcs12;

import com.zentafen.security.asn1.Asn1Any;
import com.zentafen.security.asn1.Asn1Element;
import com.zentafen.security.asn1.Asn1Exception;
import com.zentafen.security.asn1.Asn1Visitor;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;

/**
 * CRL bag: a CRL identifier followed by the [0] tagged CRL value.
 */
public class CrlBag extends SequenceType {
	private ObjectIdentifier2 crlId = new ObjectIdentifier2("crlId");
	private Asn1Any crlValue;

	public CrlBag() {
		crlId.acceptChildren(new Asn1Visitor() {
			@Override
			public void visit(Asn1Element p) throws Asn1Exception {
				CrlBag.handleCrlId(CrlBag.this, p);
			}
		});
		addComponent(crlId);
		crlValue = new Asn1Any("crlValue");
		// [0] EXPLICIT
		crlValue.setTag(128, 0, 2, false);
		addComponent(crlValue);
	}

	public static void handleCrlId(CrlBag holder, Asn1Element crlId)
			throws Asn1Exception {
		holder.validateCrlId(crlId);
	}

	/**
	 * Only x509Crl is accepted, and it makes crlValue carry an OCTET STRING. Every other
	 * identifier throws Asn1Exception and leaves the type held by crlValue unchanged.
	 */
	private void validateCrlId(Asn1Element crlId) throws Asn1Exception {
		if (crlId.equals(Pkcs12Oids.x509Crl)) {
			crlValue.setActual(new OctetStringType("crlValue"));
		} else {
			throw new Asn1Exception("unimplemented CertBag.CertId "
					+ crlId.toString());
		}
	}

	public ObjectIdentifier2 getCrlId() {
		return crlId;
	}

	public Asn1Any getCrlValue() {
		return crlValue;
	}

	public CrlBag(String name) {
		this();
		this.setIdentifier(name);
	}
}
