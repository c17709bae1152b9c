/*
 * Holds the PKCS #7 content-type OIDs and the DES-CBC OID as shared constants. The static block
 * first gives pkcs7Oid its dotted value and then derives each content-type OID by appending one
 * arc to it, so dataOid becomes 1.2.840.113549.1.7.1; that order matters. ensureInitialized does
 * nothing itself, but calling it forces this class, and thus the block, to initialize.
 */
package pkcs7;

import com.zentafen.security.asn1.ObjectIdentifier2;

public class Pkcs7Oids {
	public final static ObjectIdentifier2 pkcs7Oid = new ObjectIdentifier2("pkcs-7");
	public final static ObjectIdentifier2 dataOid = new ObjectIdentifier2("data");
	public final static ObjectIdentifier2 signedDataOid = new ObjectIdentifier2("signedData");
	public final static ObjectIdentifier2 envelopedDataOid = new ObjectIdentifier2("envelopedData");
	public final static ObjectIdentifier2 signedAndEnvelopedDataOid = new ObjectIdentifier2("signedAndEnvelopedData");
	public final static ObjectIdentifier2 digestedDataOid = new ObjectIdentifier2("digestedData");
	public final static ObjectIdentifier2 encryptedDataOid = new ObjectIdentifier2("encryptedData");
	
	public final static ObjectIdentifier2 desCbcOid = new ObjectIdentifier2("desCBC");
	
	static {
		pkcs7Oid.setDotted("1.2.840.113549.1.7");
		dataOid.appendArcs(pkcs7Oid, "1");
		signedDataOid.appendArcs(pkcs7Oid, "2");
		envelopedDataOid.appendArcs(pkcs7Oid, "3");
		signedAndEnvelopedDataOid.appendArcs(pkcs7Oid, "4");
		digestedDataOid.appendArcs(pkcs7Oid, "5");
		encryptedDataOid.appendArcs(pkcs7Oid, "6");
	
		desCbcOid.setDotted("1.3.14.3.2.7");
	}
	
	public static void ensureInitialized() {
		// no-op
	}
}
