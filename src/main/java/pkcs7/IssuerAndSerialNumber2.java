package pkcs7;

import asn1.DistinguishedName2;
import asn1.SerialNumber2;
import com.zentafen.security.asn1.SequenceType;

public class IssuerAndSerialNumber2 extends SequenceType {
	public DistinguishedName2 issuer;
	public SerialNumber2 serialNumber;
	
	/**
	 * Identifies a certificate by issuer name and serial number. The fields are public, and the
	 * getters return those same objects.
	 */
	public IssuerAndSerialNumber2() {
		this.issuer = new DistinguishedName2("issuer");
		this.addComponent(this.issuer);
		this.serialNumber = new SerialNumber2("serialNumber");
		this.addComponent(this.serialNumber);
	}
	
	public DistinguishedName2 getIssuer() {
		return (this.issuer);
	}
	
	public SerialNumber2 getSerialNumber() {
		return (this.serialNumber);
	}
	
	public IssuerAndSerialNumber2(String identifier) {
		this();
		this.setIdentifier(identifier);
	}
}
