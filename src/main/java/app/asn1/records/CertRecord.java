package app.asn1.records;

import asn1.DistinguishedName2;
import com.zentafen.security.asn1.Asn1Boolean;
import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.SequenceType;
import pki.request.RequestContentSequence;

/**
 * This class/structure contains an RSA key pair together with its sequence number, subject name,
 * auxiliary user information and a current indicator.
 */
public class CertRecord extends SequenceType {

    /** @see #getSeqNo() seqNo*/
    private AsnInteger seqNo = new AsnInteger("sequenceNo");

    /** @see #getSubject() subject*/
    private DistinguishedName2 subject;

    /** @see #getUserInfoEx() userInfoEx*/
    private RequestContentSequence userInfoEx;

    /** @see #getIsCurrent() isCurrent*/
    private Asn1Boolean isCurrent;

    /** @see #getRsaKeyPair() rsaKeyPair*/
    private RsaKeyPairBlock rsaKeyPair;

    /** Instantiates an empty structure. */
    public CertRecord() {
        // Components are added in encoding order: seqNo, subject, userInfoEx, isCurrent,
        // rsaKeyPair. Reordering these calls changes the SEQUENCE layout.
        super();
        addComponent(seqNo);
        subject = new DistinguishedName2("subject");
        addComponent(subject);
        userInfoEx = new RequestContentSequence("userInfoEx");
        // userInfoEx and isCurrent are the only tagged fields, with second setTag arguments 0 and
        // 1. rsaKeyPair stays untagged.
        userInfoEx.setTag(0x80, 0, 0x02, true);
        addComponent(userInfoEx);
        isCurrent = new Asn1Boolean("isCurrent");
        isCurrent.setTag(0x80, 1, 0x02, true);
        addComponent(isCurrent);
        rsaKeyPair = new RsaKeyPairBlock("rsaKeyPair");
        addComponent(rsaKeyPair);
        // The default constructor names the structure after its own class.
        setIdentifier(CertRecord.class.getName());
    }

    /**
     * A static method that returns the OID's value.
     * @return The certified RSA key pair OID.
     */
    public static ObjectIdentifier2 certOid() {
        // Builds a new instance on every call, so a caller can change the result without touching
        // the instance stored as a key in OidRegistry.
        ObjectIdentifier2 ret = new ObjectIdentifier2();
        ret.setDotted("2.16.156.1.11000.5.9");
        return ret;
    }

    /**
     * A <code>Boolean</code> indicator of whether the RSA key pair is the current one.
     *
     * @return The current indicator */
    public Asn1Boolean getIsCurrent() {
        return isCurrent;
    }

    /**
     * Returns the RSA key pair.
     *
     * @return The RSA key pair block */
    public RsaKeyPairBlock getRsaKeyPair() {
        return rsaKeyPair;
    }

    /**
     * An integer sequence number.
     *
     * @return The sequence number */
    public AsnInteger getSeqNo() {
        return seqNo;
    }

    /**
     * Returns the subject name, a distinguished name.
     *
     * @return The subject name */
    public DistinguishedName2 getSubject() {
        return subject;
    }

    /**
     * Returns certain auxiliary information (optional).
     *
     * @return User's auxiliary information */
    public RequestContentSequence getUserInfoEx() {
        return userInfoEx;
    }

}
