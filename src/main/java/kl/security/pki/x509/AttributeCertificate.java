/*
 * Models a signed attribute certificate. The outer SIGNED wrapper holds an
 * AttributeCertificateInfo SEQUENCE as its to-be-signed part, and the getters reach into that
 * inner object to return its live components. setAlgorithmIdentifierValues keeps the outer
 * signature algorithm and the inner signature field identical. A main method builds a sample
 * certificate field by field, including a CRL distribution points extension, then decodes a Base64
 * sample and adds a role to its attributes.
 */
package kl.security.pki.x509;

import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;

import kl.security.asn1.AbstractAsnObject;
import kl.security.asn1.AsnInteger;
import kl.security.asn1.AsnObject;
import kl.security.asn1.IA5String;
import kl.security.asn1.Null;
import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.OctetString;
import kl.security.asn1.Sequence;
import kl.security.asn1.SequenceOf;
import kl.security.pki.acrmf.Attributes;
import kl.security.util.Base64;

public class AttributeCertificate extends SIGNED {
    /**
     * Installs the inner structure. Every getter below casts getToBeSigned back to
     * AttributeCertificateInfo, so replacing it with another type makes them throw
     * ClassCastException.
     */
    public AttributeCertificate() {
        this.setToBeSigned(new AttributeCertificateInfo(
                "AttributeCertificateInfo"));
    }

    public AttributeCertificate(String identifier) {
        this();
        setIdentifier(identifier);
    }

    public AttCertIssuer getAttCertIssuer() {
        return ((AttributeCertificateInfo) this.getToBeSigned()).m_issuer;
    }

    public AttCertValidityPeriod getAttCertValidityPeriod() {
        return ((AttributeCertificateInfo) this.getToBeSigned())
                .m_attrCertValidityPeriod;
    }

    public AttCertVersion getAttCertVersion() {
        return ((AttributeCertificateInfo) this.getToBeSigned()).m_version;
    }

    public Attributes getAttribute() {
        return ((AttributeCertificateInfo) this.getToBeSigned()).m_attribute;
    }

    /**
     * Scans the extensions in order and returns the value of the first one whose ID equals extnId,
     * or null when none matches; a duplicated ID yields only its first occurrence.
     */
    public OctetString getExtension(ObjectIdentifier extnId) {
        Extensions extns = getExtensions();
        for (int i = 0; i < extns.getComponentCount(); i++) {
            Extension extn = extns.getExtension(i);
            if (extn.getExtnID().equals(extnId)) {
                return extn.getExtnValue();
            }
        }
        return null;
    }

    public Extensions getExtensions(){
        return ((AttributeCertificateInfo) this.getToBeSigned()).m_extensions;
    }

    public Holder getHolder() {
        return ((AttributeCertificateInfo) this.getToBeSigned()).m_holder;
    }

    public UniqueIdentifier getIssuerUniqueID() {
        return ((AttributeCertificateInfo) this.getToBeSigned()).m_issuerUniqueID;
    }

    public CertificateSerialNumber getSerialNumber() {
        return ((AttributeCertificateInfo) this.getToBeSigned()).m_serialNumber;
    }

    /**
     * Returns the inner signature field, which setAlgorithmIdentifierValues keeps in step with the
     * outer algorithm.
     */
    public AlgorithmIdentifier getToBeSignedSignature() {
        AlgorithmIdentifier signature = ((AttributeCertificateInfo) this
                .getToBeSigned()).m_signature;
        return signature;
    }

    /**
     * Casts the notBefore GeneralizedTime value to Date.
     */
    public Date getValidFromValue() {
        return (Date) this.getAttCertValidityPeriod().getNotBefore().getValue();
    }

    /**
     * Same cast for notAfter; a value held as anything other than Date throws ClassCastException
     * here.
     */
    public Date getValidToValue() {
        return (Date) this.getAttCertValidityPeriod().getNotAfter().getValue();
    }

    /**
     * Sets the outer algorithm through SIGNED, then copies the same OID into the inner signature
     * field so the two match. A null parameters argument is stored as an ASN.1 NULL rather than
     * left absent.
     */
    public void setAlgorithmIdentifierValues(ObjectIdentifier algorithm,
            AsnObject parameters) {
        super.setAlgorithmIdentifierValues(algorithm, parameters);
        this.getToBeSignedSignature().getAlgorithm().copy(algorithm);
        if (parameters == null) {
            this.getToBeSignedSignature().getParameters().setActual(
                    new Null("null"));
        } else {
            this.getToBeSignedSignature().getParameters().setActual(parameters);
        }
    }

    /**
     * Non-static inner class: each instance belongs to an AttributeCertificate, and the outer
     * getters read its private fields directly.
     */
    public class AttributeCertificateInfo extends Sequence {
        // AttCertVersion,
        // Holder,
        // AttCertIssuer,
        // AlgorithmIdentifier,
        // CertificateSerialNumber,
        // AttCertValidityPeriod,
        // Attributes,
        // UniqueIdentifier OPTIONAL,
        // Extensions OPTIONAL

        private AttCertVersion m_version = new AttCertVersion("version");

        private Holder m_holder;

        private AttCertIssuer m_issuer;

        private SignatureAlgorithmIdentifier m_signature;

        private CertificateSerialNumber m_serialNumber;

        private AttCertValidityPeriod m_attrCertValidityPeriod;

        private Attributes m_attribute;

        private UniqueIdentifier m_issuerUniqueID;

        private Extensions m_extensions;

        /**
         * Creates a new AttributeCertificateInfo object.
         */
        public AttributeCertificateInfo() {
            // The version goes first, and each later addComponent appends in the order listed
            // above, which fixes each field's position in the encoding.
            this.addComponent(m_version);
            m_holder = new Holder("Holder");
            this.addComponent(m_holder);
            m_issuer = new AttCertIssuer("AttCertIssuer");
            this.addComponent(m_issuer);
            m_signature = new SignatureAlgorithmIdentifier("AlgorithmIdentifier");
            this.addComponent(m_signature);
            m_serialNumber = new CertificateSerialNumber(
                    "CertificateSerialNumber");
            this.addComponent(m_serialNumber);
            m_attrCertValidityPeriod = new AttCertValidityPeriod(
                    "AttCertValidityPeriod");
            this.addComponent(m_attrCertValidityPeriod);
            m_attribute = new Attributes("attributes");
            this.addComponent(m_attribute);
            // Only these last two components are marked optional.
            m_issuerUniqueID = new UniqueIdentifier("UniqueIdentifier");
            m_issuerUniqueID.setOptional(true);
            this.addComponent(m_issuerUniqueID);
            m_extensions = new Extensions("extensions");
            m_extensions.setOptional(true);
            this.addComponent(m_extensions);
        }

        /**
         * AttributeCertificateInfo ::= SEQUENCE { version AttCertVersion
         * (v2(1)). holder Holder. issuer AttCertIssuer. signature
         * AlgorithmIdentifier. serialNumber CertificateSerialNumber.
         * attrCertValidityPeriod AttCertValidityPeriod. attributes
         * SEQUENCE OF Attribute. issuerUniqueID UniqueIdentifier OPTIONAL.
         * extensions Extensions OPTIONAL. }
         */
        public AttributeCertificateInfo(java.lang.String identifier) {
            this();
            setIdentifier(identifier);
        } // AttributeCertificateInfo()
    } // AttributeCertificateInfo

    /**
     * Demonstration entry point. It fills each to-be-signed field, adds an extension, sets the
     * signature algorithm and then decodes a sample, printing role values and a closing message.
     */
    public static void main(String args[]) {
        AttributeCertificate attr = new AttributeCertificate("attrcert");
        // Version v2 is passed to AsnInteger.makeValue as the string "1".
        attr.getAttCertVersion().setValue(
                AsnInteger.makeValue(String.valueOf(AttCertVersion.v2)));
        attr.getSerialNumber().setValue(BigInteger.valueOf(123));
        // Builds a sha1WithRSAEncryption identifier with NULL parameters and copies it into the
        // inner signature field.
        AlgorithmIdentifier sa = new AlgorithmIdentifier();
        ObjectIdentifier ai = new ObjectIdentifier(
                "sha1WithRSAEncryption");
        ai.setValue("1.2.840.113549.1.1.5");
        sa.getAlgorithm().copy(ai);
        sa.getParameters().setActual(new Null("null"));
        attr.getToBeSignedSignature().copy(sa);
        // notBefore is the current time and notAfter falls 120 days later. Both are copied from a
        // scratch AttCertValidityPeriod into the certificate's own.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(System.currentTimeMillis()));
        cal.add(Calendar.DATE, 0);
        Date notBefore = cal.getTime();
        cal.add(Calendar.DATE, 120);
        Date notAfter = cal.getTime();
        AttCertValidityPeriod acvp = new AttCertValidityPeriod("test");
        acvp.getNotBefore().setValue(notBefore);
        acvp.getNotAfter().setValue(notAfter);
        attr.getAttCertValidityPeriod().getNotAfter().copy(
                acvp.getNotAfter());
        attr.getAttCertValidityPeriod().getNotBefore().copy(
                acvp.getNotBefore());

        // Selects the directoryName alternative before adding RDNs, so the GeneralName encodes as
        // a directory name.
        GeneralName gn = new GeneralName("gn");
        gn.setActual(gn.getDirectoryName());
        gn.getDirectoryName().addRDNs("CN=test,O=exampleorg,OU=exampleorg",
                "PrintableString");

        // The holder is identified by issuer name and serial 123 through its baseCertificateID.
        IssuerSerial iss = new IssuerSerial("IssuerSerial");
        iss.getIssuer().addComponent(gn);
        iss.getSerial().setValue(BigInteger.valueOf(123));

        Holder accessname = new Holder("Holder");
        accessname.getBaseCertificateID().copy(iss);
        
        attr.getHolder().copy(accessname);

        GeneralName issuerGN = new GeneralName("issuercn");
        issuerGN.setActual(issuerGN.getDirectoryName());
        issuerGN.getDirectoryName().addRDNs("CN=test",
                "PrintableString");

        // The issuer uses the V2Form alternative, whose issuerName receives the single CN=test
        // name.
        AttCertIssuer attConfigIssuer = new AttCertIssuer("AttCertIssuer");
        attConfigIssuer.setActual(attConfigIssuer.getV2Form());
        attConfigIssuer.getV2Form().getIssuerName().addComponent(issuerGN);
        attr.getAttCertIssuer().copy(attConfigIssuer);

        // The attributes carry one role, given as an IA5String.
        Attributes attribute = new Attributes("Attributes");
        IA5String str = new IA5String();
        str.setValue("DAU123456789");
        attribute.addRole(str);
        attr.getAttribute().copy(attribute);

        // Builds a distribution point whose fullName holds one directory name, encodes the
        // CRLDistributionPoints, and stores those bytes as the extension value.
        CRLDistributionPoints comp1 = new CRLDistributionPoints("crl");
        DistributionPoint dp = new DistributionPoint("dp");
        GeneralName gn2 = new GeneralName("gn");
        gn2.getDirectoryName().addRDNs("CN=test,O=exampleorg",
                "PrintableString");
        gn2.setActual(gn2.getDirectoryName());
        dp.getDistributionPoint().setActual(
                dp.getDistributionPoint().getFullName());
        dp.getDistributionPoint().getFullName().addComponent(gn2);
        comp1.addComponent(dp);
        SequenceOf exts = new Extensions("sdfsdf");
        ObjectIdentifier id = Identifiers.id_ce_cRLDistributionPoints;
        // The extension's identifier string and extnID both come from the cRLDistributionPoints
        // OID, and the extension is marked non-critical.
        Extension ext = new Extension(id.toString());
        ext.getExtnID().setValue(id.toString());
        ext.getCritical().setValue(new Boolean(false));
        try {
            ext.setExtValue(comp1.encode());
        } catch (Exception ex) {

        }
        exts.addComponent(ext);
        CRLDistributionPoints comp2 = new CRLDistributionPoints("test");
        // Replaces the certificate's extensions with the one-element list built above.
        attr.getExtensions().copy(exts);

        ObjectIdentifier id_sha1 = new ObjectIdentifier(
                "sha1WithRSAEncryption");
        id_sha1.setValue("1.2.840.113549.1.1.5");
        // Sets the outer and inner signature algorithms to the same sha1WithRSAEncryption OID with
        // NULL parameters.
        attr.setAlgorithmIdentifierValues(ai, new Null("null"));
        // Turns on tracing for ASN.1 objects through a static setter, before the decode below.
        AbstractAsnObject.setTraceEnable(true);

        AttributeCertificate cert2 = new AttributeCertificate("cert2");
        AttCertIssuer issuer2 = new AttCertIssuer("AttCertIssuer2");
        try {
            // Decodes a Base64 sample into cert2, prints its first role, appends another role and
            // prints index 1 of the role array. A sample with no roles, or any decode failure,
            // ends in the catch block's stack trace.
            cert2.decode(Base64
                    .decode("MIIDeTCCAuICAQIwggF+oHMwY6RhMF8xFTATBgNVBAMeDGg8XBQAQwBBi8FOZjEVMBMGA1UECh4MZXBbV4vBTmZOLV/DMQ8wDQYDVQQHHgZOCm13XgIxDzANBgNVBAgeBk4KbXdeAjENMAsGA1UEBh4EAEMATgIMPKo/XmPLAVAiqq8/oYHbpIHYMIHVMSkwJwYJKoZIhvcNAQkBHhoAdQBzAGUAcgBAAG0AYQBpAGwALgBuAGUAdDEnMCUGA1UEAx4eADEAOQAyAC4AMQA2ADgALgAxADAAMQAuADEAMQAxMQ0wCwYDVQQLHgQASQBUMSswKQYDVQQKHiIAWQBvAHUAcgAgAE8AcgBnAGEAbgBpAHoAYQB0AGkAbwBuMRkwFwYDVQQHHhAAUwBoAGEAbgBnAEgAYQBpMRkwFwYDVQQIHhAAUwBoAGEAbgBnAGgAYQBpMQ0wCwYDVQQGHgQAQwBOoikKAQAwDQYJKoZIhvcNAQEFBQADFQCBPMyCV1J3Gp8tCRqlXtavbmzxiKBhMF+kXTBbMQ0wCwYDVQQGHgQAQwBOMQ8wDQYDVQQIHgZOCm13XgIxDzANBgNVBAceBk4KbXdeAjEPMA0GA1UECh4GAFAASwBJMRcwFQYDVQQDHg4ATgBlAHcAUwBPAEEANTANBgkqhkiG9w0BAQUFAAIMJK7HihXqFSj6bHrXMCIYDzIwMDQwNDE0MDYzNTIzWhgPMjAwNDA4MDMwNjM1MjNaMEAwCwYDVQQDMQQeAgAxMAsGA1UEKjEEHgIAMTALBgNVBAwxBB4CADEwFwYJKoZIhvcNAQkBMQoeCAAxAEAAMQAxMHUwcwYDVR0fAQEABGkwZzBloGOgYaRfMF0xDzANBgNVBAoTBmtvYWxjYTEcMBoGA1UECxMTQ1JMRGlzdHJpYnV0ZVBvaW50czEQMA4GA1UECxMHTmV3U09BNTEaMBgGA1UEAxMRZW50aXR5aWQ4Z3JvdXBpZDAwDQYJKoZIhvcNAQEFBQADgYEAhjULEu0O+GlCRUA+KPGiViAyQaxpa+iKEjPcy2nt7esTHk45ZtQOOe5/as4mvPeVNUXrpNPGFZBaf+kh3FLvvl591Da4q4/wjge28/NpQgCrtAwGCyRCeOfZiVHyJNjqHQERP/Z6vLAA96ch2ztPbTqrJUiAMutSCgZdeNH1zDk="
                            .getBytes()));
            
            System.out.println("the bc is :"
                    + cert2.getAttribute().getRole()[0].toString());
            IA5String a5String = new IA5String();
            a5String.setValue("TDAU123456789");
            
            cert2.getAttribute().addRole(a5String);
            System.out.println("the bc is :"
                            + cert2.getAttribute().getRole()[1].toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("Everything is ok");
    }
}
