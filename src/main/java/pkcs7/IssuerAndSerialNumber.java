/*
 * Identifies a certificate by its issuer name and serial number, a two-element sequence in that
 * order. The fields are public and also returned by getters, so both paths reach the same
 * component objects that the sequence encodes.
 */
package pkcs7;

import asn1.DistinguishedName2;
import asn1.CertificateSerialNumber;
import com.zentafen.security.asn1.SequenceType;

public class IssuerAndSerialNumber extends SequenceType {
	public DistinguishedName2 issuer;
	public CertificateSerialNumber serialNumber;
	
	public IssuerAndSerialNumber() {
		this.issuer = new DistinguishedName2("issuer");
		this.addComponent(this.issuer);
		this.serialNumber = new CertificateSerialNumber("serialNumber");
		this.addComponent(this.serialNumber);
	}
	
	public DistinguishedName2 getIssuer() {
		return (this.issuer);
	}
	
	public CertificateSerialNumber getSerialNumber() {
		return (this.serialNumber);
	}
	
	public IssuerAndSerialNumber(String identifier) {
		this();
		this.setIdentifier(identifier);
	}
}
