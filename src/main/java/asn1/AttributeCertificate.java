/*
 * Models an attribute certificate by extending SignatureAlgorithmAndValue and setting its wrapped
 * value, in the constructor, to an AttributeCertificateInfo sequence. Every getter casts that
 * wrapped value back to AttributeCertificateInfo and returns one of its component objects, so
 * callers fill or read the certificate by working on those components in place, often with
 * copyFrom. setAlgorithm keeps the outer signature algorithm and the info's own algorithm
 * component in step. The main method assembles a sample certificate from separately built parts,
 * then decodes a Base64 string into a second certificate and reads and adds role names.
 */
package asn1;

import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;

import asn1.profile.AttributeSet;
import taltario.Base642;
import com.zentafen.security.asn1.Asn1Element;
import com.zentafen.security.asn1.Asn1Object;
import com.zentafen.security.asn1.Asn1TypedSequenceOf;
import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.Null;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;

public class AttributeCertificate extends SignatureAlgorithmAndValue
{
    /**
     * Non-static inner class, so it can only be created with an enclosing AttributeCertificate, as
     * the outer constructor does. The order of the addComponent calls fixes the component order of
     * the sequence, and only uniqueId and extensions are marked optional.
     */
    public class AttributeCertificateInfo extends SequenceType
    {
        /**
         * Initialized at its declaration, which runs before the constructor body, so it already
         * exists when the constructor adds it first.
         */
        private ProtocolVersion version = new ProtocolVersion("version");
        private Holder holder;
        private V2Form issuer;
        private AlgorithmIdentifier algorithm;
        private CertificateSerialNumber serialNumber;
        private UtcValidity validity;
        private AttributeSet attributes;
        private BitStringValue uniqueId;
        private Extensions extensions;
        
        public AttributeCertificateInfo()
        {
            addComponent(version);
            holder = new Holder("Holder");
            addComponent(holder);
            issuer = new V2Form("AttCertIssuer");
            addComponent(issuer);
            algorithm = new AlgorithmIdentifier("AlgorithmIdentifier");
            addComponent(algorithm);
            serialNumber = new CertificateSerialNumber("CertificateSerialNumber");
            addComponent(serialNumber);
            validity = new UtcValidity("AttCertValidityPeriod");
            addComponent(validity);
            attributes = new AttributeSet("attributes");
            addComponent(attributes);
            uniqueId = new BitStringValue("UniqueIdentifier");
            uniqueId.setOptional(true);
            addComponent(uniqueId);
            extensions = new Extensions("extensions");
            extensions.setOptional(true);
            addComponent(extensions);
        }
        
        public AttributeCertificateInfo(String ident)
        {
            this();
            setIdentifier(ident);
        }
    }

    public AttributeCertificate()
    {
        // The getters below cast getWrappedValue() to AttributeCertificateInfo, so they rely on
        // the wrapped value still being the object set here.
        setWrappedValue(new AttributeCertificateInfo("AttributeCertificateInfo"));
    }

    /**
     * Sets the outer signature algorithm and mirrors it into the certificate info.
     */
    @Override
    public void setAlgorithm(ObjectIdentifier2 value, Asn1Element params)
    {
        // The super call handles the outer algorithm. Inside this class, getAlgorithm() returns
        // the info's own algorithm component, which then receives the same OID.
        super.setAlgorithm(value, params);
        getAlgorithm().getAlgorithm().copyFrom(value);
        // The inner copy never keeps a null parameter: null is replaced by an ASN.1 NULL element
        // named "null", and any other params object is set as the actual parameter unchanged.
        if (params == null)
        {
            getAlgorithm().getParameters().setActual(new Null("null"));
        }
        else
        {
            getAlgorithm().getParameters().setActual(params);
        }
    }

    public V2Form getIssuer()
    {
        // Returns the object the info added as a component, not a copy made here, so copyFrom on
        // the result changes this certificate's issuer.
        return ((AttributeCertificateInfo)getWrappedValue()).issuer;
    }

    public UtcValidity getValidityPeriod()
    {
        return ((AttributeCertificateInfo)getWrappedValue()).validity;
    }

    public ProtocolVersion getVersion()
    {
        return ((AttributeCertificateInfo)getWrappedValue()).version;
    }

    public AttributeSet getAttributes()
    {
        return ((AttributeCertificateInfo)getWrappedValue()).attributes;
    }

    /**
     * Scans the extensions in stored order and returns the value element of the first one whose
     * extnId equals oid. It returns null when nothing matches, including when there are no
     * extensions.
     */
    public OctetStringType getExtensionValue(ObjectIdentifier2 oid)
    {
        Extensions extensions = getExtensions();
        for (int i = 0; i < extensions.getComponentCount(); i++)
        {
            Extension e = extensions.getExtension(i);
            if (e.getExtnId().equals(oid))
            {
                return e.getExtnValueElement();
            }
        }
        return null;
    }

    public Extensions getExtensions()
    {
        return ((AttributeCertificateInfo)getWrappedValue()).extensions;
    }

    public Holder getHolder()
    {
        return ((AttributeCertificateInfo)getWrappedValue()).holder;
    }

    public BitStringValue getUniqueId()
    {
        return ((AttributeCertificateInfo)getWrappedValue()).uniqueId;
    }

    public CertificateSerialNumber getSerialNumber()
    {
        return ((AttributeCertificateInfo)getWrappedValue()).serialNumber;
    }

    public AlgorithmIdentifier getAlgorithm()
    {
        return ((AttributeCertificateInfo)getWrappedValue()).algorithm;
    }

    public Date getNotBefore()
    {
        // Casts the notBefore element's value to Date. A value of any other type raises
        // ClassCastException; getNotAfter does the same for notAfter.
        return (Date)getValidityPeriod().getNotBefore().getValue();
    }

    public Date getNotAfter()
    {
        return (Date)getValidityPeriod().getNotAfter().getValue();
    }

    public AttributeCertificate(String ident)
    {
        this();
        setIdentifier(ident);
    }
    
    public static void main(String[] args)
    {
    	// Builds each part in a separate object and copies it into the certificate, then sets the
    	// signature algorithm last.
    	AttributeCertificate attcert=new AttributeCertificate("attrcert");
    	attcert.getVersion().setValue(AsnInteger.fromString("1"));
    	attcert.getSerialNumber().setValue(BigInteger.valueOf(123));
    	AlgorithmIdentifier alg=new AlgorithmIdentifier();
    	ObjectIdentifier2 algOid=new ObjectIdentifier2("sha1WithRSAEncryption");
    	algOid.setDotted("1.2.840.113549.1.1.5");
    	alg.getAlgorithm().copyFrom(algOid);
    	alg.getParameters().setActual(new Null("null"));
    	attcert.getAlgorithm().copyFrom(alg);
    	
    	// Adding 0 days leaves notBefore at the current time. Adding 120 more on the same calendar
    	// puts notAfter 120 calendar days later, so a start on day 1 ends on day 121.
    	Calendar calendar=Calendar.getInstance();
    	calendar.setTime(new Date(System.currentTimeMillis()));
    	calendar.add(Calendar.DAY_OF_MONTH,0);
    	Date notbefore=calendar.getTime();
    	calendar.add(Calendar.DAY_OF_MONTH,120);
    	Date notafter=calendar.getTime();
    	// The dates pass through a separate UtcValidity and are copied one field at a time into
    	// the certificate's validity period.
    	UtcValidity validity=new UtcValidity("test");
    	validity.getNotBefore().setValue(notbefore);
    	validity.getNotAfter().setValue(notafter);
    	attcert.getValidityPeriod().getNotAfter().copyFrom(validity.getNotAfter());
    	attcert.getValidityPeriod().getNotBefore().copyFrom(validity.getNotBefore());
    	
    	// The holder is an IssuerSerial whose issuer holds one directory-name GeneralName and
    	// whose serial is 123. It is copied into the holder's baseCertificateID, and the holder is
    	// then copied into the certificate.
    	GeneralName gn=new GeneralName("gn");
    	gn.setActual(gn.getDirectoryName());
    	gn.getDirectoryName().parseAndAdd("CN=test,O=exampleorg,OU=exampleorg", "PrintableString");	
    	IssuerSerial issuerSerial=new IssuerSerial("IssuerSerial");
    	issuerSerial.getIssuer().addComponent(gn);
    	issuerSerial.getSerial().setValue(BigInteger.valueOf(123));
    	Holder holder=new Holder("Holder");
    	holder.getBaseCertificateID().copyFrom(issuerSerial);
    	attcert.getHolder().copyFrom(holder);
    	
    	// The issuer is a V2Form switched to its issuerSerialAndDigest alternative, whose general
    	// names hold a single directory name, CN=test.
    	GeneralName issuer1=new GeneralName("issuercn");
    	issuer1.setActual(issuer1.getDirectoryName());
    	issuer1.getDirectoryName().parseAndAdd("CN=test", "PrintableString");
    	V2Form v2form=new V2Form("AttCertIssuer");
    	v2form.setActual(v2form.getIssuerSerialAndDigest());
    	v2form.getIssuerSerialAndDigest().getGeneralNames().addComponent(issuer1);
    	attcert.getIssuer().copyFrom(v2form);
    	
    	// One UTF8String role name goes into a separate AttributeSet, which is then copied into
    	// the certificate's attributes.
    	AttributeSet att=new AttributeSet("Attributes");
    	
    	com.zentafen.security.asn1.Utf8String dau=new com.zentafen.security.asn1.Utf8String();
    	dau.setValue("DAU123456789");
    	att.addRoleName(dau);
    	attcert.getAttributes().copyFrom(att);
    	
    	// Builds a distribution point whose full name is a directory name and wraps it in an
    	// ExplicitSequence. The encoding of that sequence becomes the value of a non-critical
    	// extension under the idCeCRLDistributionPoints OID.
    	ExplicitSequence crl=new ExplicitSequence("crl");
    	DistributionPoint dp=new DistributionPoint("dp");
    	GeneralName dpissuer=new GeneralName("gn");
    	dpissuer.getDirectoryName().parseAndAdd("CN=test,O=exampleorg", "PrintableString");
    	dpissuer.setActual(dpissuer.getDirectoryName());
    	dp.getDistributionPoint().setActual(dp.getDistributionPoint().getFullName());
    	dp.getDistributionPoint().getFullName().addComponent(dpissuer);
    	crl.addComponent(dp);
    	Asn1TypedSequenceOf extensions=new Extensions("sdfsdf");
    	Extension extension=new Extension(PkixOids.idCeCRLDistributionPoints.toString());
    	extension.getExtnId().setDotted(PkixOids.idCeCRLDistributionPoints.toString());
    	extension.getCriticalElement().setValue(new Boolean(false));
    	// Any exception thrown by encode is ignored, and the extension is added to the list either
    	// way.
    	try{
    		extension.setExtnValue(crl.encode());
    	}catch(Exception e){}
    	extensions.addComponent(extension);
    	ExplicitSequence test=new ExplicitSequence("test");
    	
    	attcert.getExtensions().copyFrom(extensions);
    	ObjectIdentifier2 algorithm=new ObjectIdentifier2("sha1WithRSAEncryption");
    	algorithm.setDotted("1.2.840.113549.1.1.5");
    	// Passes algOid, the same OID that was copied in above, with a NULL parameter, so the
    	// outer algorithm and the inner algorithm carry the same value.
    	attcert.setAlgorithm(algOid, new Null("null"));
    	// A static call, so the dump setting applies to every Asn1Object from here on, including
    	// the decode below.
    	Asn1Object.setDumpEnabled(true);
    	AttributeCertificate bc=new AttributeCertificate("cert2");
    	V2Form testv2form=new V2Form("AttCertIssuer2");
    	// Base642 turns the string into bytes and decode parses them into the second certificate.
    	// Any exception from decoding or from the reads that follow is printed, and the final
    	// message is still printed.
    	try{
    	   bc.decode(Base642.decode(("MIIDeTCCAuICAQIwggF+oHMwY6RhMF8xFTATBgNVBAMeDGg8XBQAQwBBi8FOZjEV"+
    			   				  "MBMGA1UECh4MZXBbV4vBTmZOLV/DMQ8wDQYDVQQHHgZOCm13XgIxDzANBgNVBAge"+
    			   				  "Bk4KbXdeAjENMAsGA1UEBh4EAEMATgIMPKo/XmPLAVAiqq8/oYHbpIHYMIHVMSkw"+
    			   				  "JwYJKoZIhvcNAQkBHhoAdQBzAGUAcgBAAG0AYQBpAGwALgBuAGUAdDEnMCUGA1UE"+
    			   				  "Ax4eADEAOQAyAC4AMQA2ADgALgAxADAAMQAuADEAMQAxMQ0wCwYDVQQLHgQASQBU"+
    			   				  "MSswKQYDVQQKHiIAWQBvAHUAcgAgAE8AcgBnAGEAbgBpAHoAYQB0AGkAbwBuMRkw"+
    			   				  "FwYDVQQHHhAAUwBoAGEAbgBnAEgAYQBpMRkwFwYDVQQIHhAAUwBoAGEAbgBnAGgA"+
    			   				  "YQBpMQ0wCwYDVQQGHgQAQwBOoikKAQAwDQYJKoZIhvcNAQEFBQADFQCBPMyCV1J3"+
    			   				  "Gp8tCRqlXtavbmzxiKBhMF+kXTBbMQ0wCwYDVQQGHgQAQwBOMQ8wDQYDVQQIHgZO"+
    			   				  "Cm13XgIxDzANBgNVBAceBk4KbXdeAjEPMA0GA1UECh4GAFAASwBJMRcwFQYDVQQD"+
    			   				  "Hg4ATgBlAHcAUwBPAEEANTANBgkqhkiG9w0BAQUFAAIMJK7HihXqFSj6bHrXMCIY"+
    			   				  "DzIwMDQwNDE0MDYzNTIzWhgPMjAwNDA4MDMwNjM1MjNaMEAwCwYDVQQDMQQeAgAx"+
    			   				  "MAsGA1UEKjEEHgIAMTALBgNVBAwxBB4CADEwFwYJKoZIhvcNAQkBMQoeCAAxAEAA"+
    			   				  "MQAxMHUwcwYDVR0fAQEABGkwZzBloGOgYaRfMF0xDzANBgNVBAoTBmtvYWxjYTEc"+
    			   				  "MBoGA1UECxMTQ1JMRGlzdHJpYnV0ZVBvaW50czEQMA4GA1UECxMHTmV3U09BNTEa"+
    			   				  "MBgGA1UEAxMRZW50aXR5aWQ4Z3JvdXBpZDAwDQYJKoZIhvcNAQEFBQADgYEAhjUL"+
    			   				  "Eu0O+GlCRUA+KPGiViAyQaxpa+iKEjPcy2nt7esTHk45ZtQOOe5/as4mvPeVNUXr"+
    			   				  "pNPGFZBaf+kh3FLvvl591Da4q4/wjge28/NpQgCrtAwGCyRCeOfZiVHyJNjqHQER"+
    			   				  "P/Z6vLAA96ch2ztPbTqrJUiAMutSCgZdeNH1zDk=")
    			   				  .getBytes()));
    	   // Prints the first decoded role name, adds another one and then prints whatever role
    	   // name sits at index 1. Fewer role names than the index read raises an exception, which
    	   // the catch prints.
    	   System.out.println("the bc is :"+bc.getAttributes().getRoleNames()[0].toString());
    	   com.zentafen.security.asn1.Utf8String dau2=new com.zentafen.security.asn1.Utf8String();
    	   dau2.setValue("TDAU123456789");
    	   bc.getAttributes().addRoleName(dau2);
    	   System.out.println("the bc is :"+bc.getAttributes().getRoleNames()[1].toString());
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	System.out.println("Everything is ok");
    }
}
