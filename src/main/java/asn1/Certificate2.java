/*
 * Models a signed certificate as a SignatureAlgorithmAndValue whose wrapped first component is a
 * TbsCertificate, the to-be-signed body. The constructor installs a fresh TbsCertificate, and
 * every getter reaches into it through the nested class's static accessors, so the objects read
 * back are the same ones that decode fills in. After decode, callers read names, validity,
 * extensions and keys from those parts. toX509Certificate re-encodes the whole structure and hands
 * it to the platform CertificateFactory. setAlgorithm writes the chosen signature algorithm into
 * both the outer algorithm component and the signature field inside the body.
 */
package asn1;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import names.AttributeNames;
import com.zentafen.security.asn1.Asn1Element;
import com.zentafen.security.asn1.Null;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.OctetStringType;
import taltario.Base642;

public class Certificate2 extends SignatureAlgorithmAndValue {

	/**
	 * The order of the addComponent calls in the constructor fixes the component order of this
	 * sequence, from version through extensions.
	 */
	public class TbsCertificate extends com.zentafen.security.asn1.SequenceType {

		private Version version;
		private CertificateSerialNumber serialNumber;
		private AlgorithmIdentifier signature;
		private DistinguishedName2 issuer;
		private ValidityPeriod validity;
		private DistinguishedName2 subject;
		private SubjectPublicKeyInfo subjectPublicKeyInfo;
		private BitStringValue issuerUniqueId;
		private BitStringValue subjectUniqueId;
		private Extensions extensions;

		/**
		 * These static accessors give the outer Certificate2 access to the private fields. Each
		 * returns the live component object held by this body.
		 */
		public static Version versionOf(TbsCertificate tbsCertificate) {
			return tbsCertificate.version;
		}

		public static CertificateSerialNumber serialNumberOf(TbsCertificate tbsCertificate) {
			return tbsCertificate.serialNumber;
		}

		public static AlgorithmIdentifier signatureOf(TbsCertificate tbsObject) {
			return tbsObject.signature;
		}

		public static DistinguishedName2 issuerOf(TbsCertificate tbsCertificate) {
			return tbsCertificate.issuer;
		}
        
		public static ValidityPeriod validityOf(TbsCertificate tbsObject) {
			return tbsObject.validity;
		}

        public static DistinguishedName2 subjectOf(TbsCertificate tbsCertificate) {
			return tbsCertificate.subject;
		}
        
        public static SubjectPublicKeyInfo subjectPublicKeyInfoOf(TbsCertificate tbsCertificate) {
			return tbsCertificate.subjectPublicKeyInfo;
		}
        
        public static BitStringValue issuerUniqueIdOf(TbsCertificate tbsCertificate) {
			return tbsCertificate.issuerUniqueId;
		}
        
        public static BitStringValue subjectUniqueIdOf(TbsCertificate tbsCertificate) {
			return tbsCertificate.subjectUniqueId;
		}
        
        public static Extensions extensionsOf(TbsCertificate tbsCertificate) {
			return tbsCertificate.extensions;
		}
        
		public TbsCertificate() {
			super();
			version = new Version("version");
			version.setTag(128, 0, 2, false);
			// Version starts at Version.V1 as its default value and carries its own tag.
			version.setDefaultValue(Version.V1);
			addComponent(version);

			serialNumber = new CertificateSerialNumber("serialNumber");
			addComponent(serialNumber);

			signature = new AlgorithmIdentifier("signature");
			addComponent(signature);

			issuer = new DistinguishedName2("issuer");
			addComponent(issuer);
			
			validity = new ValidityPeriod("validity");
			addComponent(validity);

			subject = new DistinguishedName2("subject");
			addComponent(subject);
			
			subjectPublicKeyInfo = new SubjectPublicKeyInfo(
					"subjectPublicKeyInfo");
			addComponent(subjectPublicKeyInfo);

			issuerUniqueId = new BitStringValue("issuerUniqueID");
			// issuerUniqueId, subjectUniqueId and extensions each get a tag with a distinct second
			// argument (1, 2, 3) and true as the last argument, whereas version passes false.
			issuerUniqueId.setTag(128, 1, 1, true);
			addComponent(issuerUniqueId);

			subjectUniqueId = new BitStringValue("subjectUniqueID");
			subjectUniqueId.setTag(128, 2, 1, true);
			addComponent(subjectUniqueId);

			extensions = new Extensions("extensions");
			extensions.setTag(128, 3, 2, true);
			addComponent(extensions);
		}

		public TbsCertificate(String elementIdentifier) {
			this();
			setIdentifier(elementIdentifier);
		}
	}

	/**
	 * Replaces the null placeholder that the superclass leaves in component 0 with a
	 * TbsCertificate named "tbs". Every getter below casts getWrappedValue() to TbsCertificate, so
	 * they depend on this step.
	 */
	public Certificate2() {
		super();
		setWrappedValue(new TbsCertificate("tbs"));
	}

    
    //测试代码
	public static void decodeSampleCertificate(String args[])
	{
		// Decodes an embedded sample and prints a line when a public key can be built from it. Any
		// exception is printed, not thrown, and args is not read.
		Certificate2 newCert;

		newCert = new Certificate2();
		try
		{
			byte[] data = "MIICjjCCAfegAwIBAgIMFRwT3giuL5YpM4tNMA0GCSqGSIb3DQEBBQUAMDsxCzAJBgNVBAYTAkNOMQwwCgYDVQQKEwNQS0kxDTALBgNVBAsTBEtPQUwxDzANBgNVBAMTBlRFU1RDQTAeFw0wMzEwMjAxMDE0MzBaFw0wNTEwMTkxMDE0MzBaMF4xGDAWBgNVBAMTDzY2MDIwOTg3NjU0MzIxMDENMAsGA1UEKhMEa2luZzEXMBUGA1UEARMONjYwMjY2NjYwOTg3MDMxCzAJBgNVBAYTAkNOMQ0wCwYDVQQUEwQzMjM0MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDMgyyzSjfD+MG6plBsYV0GWgzt/abUG1Qb+NNwrsdBlnt7GJT1mhiT/Qf31itJR5kGojbTssrvxgu6BH8QqU613P9QB05VISUvmOCh1YYGXW6YHJQgKGW++pxsfryIlcn4o2wILLoZxjoeue6NAIJ+kx6gkAecy3I4U1rjYeHXGQIDAQABo3QwcjBwBgNVHR8EaTBnMGWgY6BhpF8wXTEQMA4GA1UEChMHYWJjdGVzdDEcMBoGA1UECxMTQ1JMRGlzdHJpYnV0ZVBvaW50czEPMA0GA1UECxMGVEVTVENBMRowGAYDVQQDExFlbnRpdHlpZDdncm91cGlkMDANBgkqhkiG9w0BAQUFAAOBgQAdNEEq3dv8m0nu96TN6k7ETMa45gf+bdNS4x9p6pvEUHxS7Y3fYl/IszsARhK5Le7ZBxxPanA+J/X/DMNba7JS7io/aOf6xUOJLOvNh5FrryVMAhN0DHofnwbUH4uyNk0ljLS0x8M0cNAbCzaHI+an6V0YIfm1ekt0a74f537mzQ==".getBytes();
			// The literal's bytes go through Base642.decode, and only the result is parsed by
			// decode.
			byte[] baby = Base642.decode(data);
			newCert.decode(baby);
			PublicKey puk = null;
			// getPublicKey throws IllegalArgumentException for a malformed key; that exception
			// ends up in the catch below.
			if( (puk = newCert.getPublicKey()) != null)
			{
				System.out.println("Get Key success");
			}
			
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
	}

	/**
	 * Stores the algorithm in the outer signature-algorithm component through super, and then also
	 * in the body's signature field, so the two copies agree. For the body, a null parameters
	 * argument becomes an explicit Null element, whereas super passes parameters to setActual as
	 * given, null included.
	 */
	public void setAlgorithm(ObjectIdentifier2 algorithmIdentifier, Asn1Element parameters)
	{
		super.setAlgorithm(algorithmIdentifier, parameters);
		this.getSignatureAlgorithm().getAlgorithm().copyFrom(algorithmIdentifier);
		if(parameters == null)
		{
			this.getSignatureAlgorithm().getParameters().setActual(new Null("null"));
		}
		else
		{
			this.getSignatureAlgorithm().getParameters().setActual(parameters);
		}
		
	}
	/**
	 * Re-encodes this structure and parses it with the platform X.509 CertificateFactory. Any
	 * exception, including an encoding failure, is swallowed and null is returned, so callers must
	 * check for null.
	 */
	public X509Certificate toX509Certificate() {
		X509Certificate x509Certificate = null;
		try{
			CertificateFactory certificateFactory = CertificateFactory
					.getInstance("X.509");
			x509Certificate = (X509Certificate) certificateFactory
					.generateCertificate(new ByteArrayInputStream(encode()));

		}	catch(Exception e){
			
		}
	
		return x509Certificate;
	}

	/**
	 * Scans the extensions in stored order and returns the value element of the first one whose
	 * extnId equals oid. With duplicate OIDs only the first is seen, and null is returned when
	 * nothing matches or the list is empty.
	 */
	public OctetStringType getExtension(ObjectIdentifier2 oid) {
		OctetStringType extensionValue = null;
		Extensions extensions = getExtensions();
		for (int i = 0; i < extensions.getComponentCount(); i++) {
			Extension extension = extensions.getExtension(i);
			if (extension.getExtnId().equals(oid)) {
				extensionValue = extension.getExtnValueElement();
				break;
			}
		}

		return extensionValue;
	}

	/**
	 * Like the other getters that follow, this casts the wrapped value to TbsCertificate; the cast
	 * holds because the constructor installed one.
	 */
	public Extensions getExtensions() {
		return TbsCertificate.extensionsOf((TbsCertificate) getWrappedValue());
	}

	public DistinguishedName2 getIssuer() {
		return TbsCertificate.issuerOf((TbsCertificate) getWrappedValue());
	}
	
	public String getIssuerCommonName()
	{
		// The getInstance() result is discarded; only the call itself happens before the static
		// commonName OID is read.
		AttributeNames.getInstance();
		return getIssuer().getValueByOid(AttributeNames.commonName);
	}

	public BitStringValue getIssuerUniqueId() {
		return TbsCertificate.issuerUniqueIdOf((TbsCertificate) getWrappedValue());
	}

	public PublicKey getPublicKey() {
		// Delegates to SubjectPublicKeyInfo.getPublicKey, which throws IllegalArgumentException
		// when the key bytes cannot be turned into a key.
		return getSubjectPublicKeyInfo().getPublicKey();
	}

	public CertificateSerialNumber getSerialNumber() {
		return TbsCertificate.serialNumberOf((TbsCertificate) getWrappedValue());
	}

	public DistinguishedName2 getSubject() {
		return TbsCertificate.subjectOf((TbsCertificate) getWrappedValue());
	}
	
	public String getSubjectCommonName()
	{
		AttributeNames.getInstance();
		return getSubject().getValueByOid(AttributeNames.commonName);
	}
	
	public String getSubjectOrganization()
	{
		AttributeNames.getInstance();
		return getSubject().getValueByOid(AttributeNames.organization);
	}

	public SubjectPublicKeyInfo getSubjectPublicKeyInfo() {
		return TbsCertificate.subjectPublicKeyInfoOf((TbsCertificate) getWrappedValue());
	}

	public BitStringValue getSubjectUniqueId() {
		return TbsCertificate.subjectUniqueIdOf((TbsCertificate) getWrappedValue());
	}

	public AlgorithmIdentifier getSignatureAlgorithm() {
	    return TbsCertificate.signatureOf((TbsCertificate) getWrappedValue());
	}
	
    /**
     * The value of the notBefore time element is cast to Date, so a ClassCastException follows if
     * it holds another type.
     */
    public java.util.Date getNotBefore() {
        return (java.util.Date) getValidity().getNotBefore().getValue();
    }
    
    public java.util.Date getNotAfter() {
        return (java.util.Date) getValidity().getNotAfter().getValue();
    }
    
	public ValidityPeriod getValidity() {
		return TbsCertificate.validityOf((TbsCertificate) getWrappedValue());
	}

	public Version getVersion() {
		return TbsCertificate.versionOf((TbsCertificate) getWrappedValue());
	}

    public Certificate2(String elementIdentifier)
    {
        this();
        setIdentifier(elementIdentifier);
    }
}
