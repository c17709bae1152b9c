package pkcs12;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.Asn1Exception;

import asn1.Certificate2;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.SecureRandom;

import pkcs7.ContentInfo;
import pkcs7.Data;
import pkcs7.Pkcs7Oids;
import pkcs7.SignedData;

/**
 * PFX from PKCS#12
 * 
 *  <pre> 
100 -- PFX is the top level ASN.1 structure
110 PFX ::= SEQUENCE {
120     version         INTEGER {v3(3)}(v3,...),
130     authSafe        ContentInfo,
132     macData         MacData OPTIONAL
140 }
  </pre> 	
 */
public class Pfx extends SequenceType {

	private AsnInteger version = new AsnInteger("version");
	private ContentInfo authSafe;
	private MacData macData;

	/**
	 * Length in bytes of the random salts the constructor below draws for the key bag, the
	 * certificate bag and the MAC.
	 */
	public static final int SALT_LENGTH = 20;

	/**
	 * Iteration count the constructor below uses for the key bag, the certificate bag and the MAC.
	 */
	public static final int ITERATIONS = 2000;

	public final static BigInteger VERSION_NUMBER = new BigInteger("3");
	
	/**
	 * Components are added in PFX order. macData is optional, so a PFX without a MAC still
	 * decodes.
	 */
	public Pfx() {
		addComponent(version);
		authSafe = new ContentInfo("authSafe");
		addComponent(authSafe);
		macData = new MacData("macData");
		macData.setOptional(true);
		addComponent(macData);
	}

	public ContentInfo getAuthSafe() {
		return authSafe;
	}

	/**
	 * Decodes the AuthenticatedSafe from plain data, or from the data inside signedData. Absent
	 * bytes give an empty safe, and other content types throw. The result is a new object, so
	 * changes reach the PFX only after it is re-encoded and stored.
	 */
	public AuthenticatedSafe getAuthenticatedSafe() throws Asn1Exception {
		if (getAuthSafe().getContentType().equals(Pkcs7Oids.dataOid)) {
			Data data = (Data) getAuthSafe().getContent().getActual();
			byte[] bytes = (byte[]) data.getValue();
			AuthenticatedSafe safe = new AuthenticatedSafe("authenticatedSafe");
			if (bytes != null)
				safe.decode(bytes);
			return safe;
		} else if (getAuthSafe().getContentType().equals(
				Pkcs7Oids.signedDataOid)) {
			SignedData signedData = (SignedData) getAuthSafe().getContent()
					.getActual();
			Data data = (Data) signedData.getContentInfo().getContent().getActual();
			byte[] bytes = (byte[]) data.getValue();
			AuthenticatedSafe safe = new AuthenticatedSafe("authenticatedSafe");
			if (bytes != null)
				safe.decode(bytes);
			return safe;
		}
		throw new Asn1Exception("Unsupported AuthenticatedSafe type");
	}
	
	public MacData getMacData() {
		return macData;
	}

	public AsnInteger getVersion() {
		return version;
	}
	
	public Pfx(String name) {
		this();
		this.setIdentifier(name);
	}	

	/**
	 * Make a new PFX structure based on the locally and externally generated
	 * private/public keys/certificates
	 * 
	 * @param myPrivateKey
	 *            - the local private key
	 * @param myCertificate
	 *            - the local certificate
	 * @param password
	 *            - the password to use in encrypting the structure
	 */
	public Pfx(PrivateKey myPrivateKey, Certificate2 myCertificate, char[] password) throws Exception {
		this("mPfx");

		// The alias falls back from common name to UID, then O, then OU, and can still be null.
		String alias = myCertificate.getSubjectCommonName();
		if (alias == null) {
			alias = myCertificate.getSubject().getValuesByName("UID");
		}
		if (alias == null) {
			alias = myCertificate.getSubject().getValuesByName("O");
		}
		if (alias == null) {
			alias = myCertificate.getSubject().getValuesByName("OU");
		}

		SecureRandom random = new SecureRandom();
		byte[] saltBytes = new byte[SALT_LENGTH];
		random.nextBytes(saltBytes);
		
		ContentInfo keyBagInfo = new ContentInfo();
		keyBagInfo.addKeyBag(saltBytes, ITERATIONS, myPrivateKey, myCertificate, password, alias);

		// A fresh random salt is drawn before each use, so the key bag, certificate bag and MAC do
		// not share one.
		random.nextBytes(saltBytes);
		Pkcs12Encryptor myCertEncryptor = new Pkcs12Encryptor();
		myCertEncryptor.addCertificate(myCertificate, password, ITERATIONS, saltBytes, alias);
		ContentInfo certInfo = myCertEncryptor.getContentInfo();

		getVersion().setValue(AsnInteger.fromInt(Pfx.VERSION_NUMBER.intValue()));
		getAuthSafe().getContentType().copyFrom(Pkcs7Oids.dataOid);

		Data data = new Data("data");
		getAuthSafe().getContent().setActual(data);

		/// Take the data that needs to be encoded and encode it.
		try {
			// The freshly set data holds no bytes yet, so this is expected to return an empty safe
			// to fill.
			AuthenticatedSafe authenticatedSafe = getAuthenticatedSafe();
			authenticatedSafe.addComponent(keyBagInfo);
			authenticatedSafe.addComponent(certInfo);
			// The key bag goes first and the certificate bag second; the encoded sequence becomes
			// the data octets.
			getAuthSafe().getContent().getActual().setValue(authenticatedSafe.encode());
		} catch (Asn1Exception e) {
			e.printStackTrace();
		}

		/// now that the authSafe is built, make the MacData
		random.nextBytes(saltBytes);
		MacData rawMacData = new MacData(saltBytes, ITERATIONS, getAuthSafe(), password);
		getMacData().copyFrom(rawMacData);
	}
}
