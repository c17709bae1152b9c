package app.asn1.records;

import asn1.AlgorithmIdentifier;
import asn1.DistinguishedName2;
import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.SequenceType;
import pki.request.RequestContentSequence;

/**
 * This class/structure holds a subject with optional algorithm, key size, user information
 * and encryption mode.
 */
public class CertKeyRecord extends SequenceType {

    /** @see #getSeqNo() seqNo*/
    private AsnInteger seqNo = new AsnInteger("sequenceNo");

    /** @see #getSubject() subject */
    private DistinguishedName2 subject;

    /** @see #getAlgoId() algoId*/
    private AlgorithmIdentifier algoId;

    /** @see #getKeyBits() keyBits*/
    private AsnInteger keyBits;

    /** @see #getUserInfoEx() userInfoEx*/
    private RequestContentSequence userInfoEx;

    /** @see #getEncMode() encMode*/
    private KlEncModeHolder encMode;

    /** Instantiates an empty structure. */
    public CertKeyRecord() {
        // seqNo and subject come first, untagged. algoId, keyBits, userInfoEx and encMode follow,
        // with setTag second arguments 0 to 3 in that order. Keep the call order and these numbers
        // in step.
        super();
        addComponent(seqNo);
        subject = new DistinguishedName2("subject");
        addComponent(subject);
        algoId = new AlgorithmIdentifier("algoID");
        algoId.setTag(0x80, 0, 0x02, true);
        addComponent(algoId);
        keyBits = new AsnInteger("keyBits");
        keyBits.setTag(0x80, 1, 0x02, true);
        addComponent(keyBits);
        userInfoEx = new RequestContentSequence("userInfoEx");
        userInfoEx.setTag(0x80, 2, 0x02, true);
        addComponent(userInfoEx);
        encMode = new KlEncModeHolder("KLEncMode");
        encMode.setTag(0x80, 3, 0x02, true);
        addComponent(encMode);
    }

    /**
     * A static method that returns the OID's value.
     * @return The certificate key record OID.
     */
    public static ObjectIdentifier2 certRecordOid() {
        // Returns a new instance on every call. OidRegistry maps an equal OID to this class.
        ObjectIdentifier2 ret = new ObjectIdentifier2();
        ret.setDotted("2.16.156.1.11000.5.1");
        return ret;
    }

    public AlgorithmIdentifier getAlgoId() {
        return algoId;
    }

    public KlEncModeHolder getEncMode() {
        return encMode;
    }

    public AsnInteger getKeyBits() {
        return keyBits;
    }

    /**
     * An integer sequence number
     *
     * @return The sequence number */
    public AsnInteger getSeqNo() {
        return seqNo;
    }

    /**
     * The subject distinguished name
     *
     * @return The distinguished name */
    public DistinguishedName2 getSubject() {
        return subject;
    }

    /**
     * Returns the user related information.
     *
     * @return User information */
    public RequestContentSequence getUserInfoEx() {
        return userInfoEx;
    }

    /** Instantiates an empty structure with the supplied tag field name. */
    @SuppressWarnings("UnusedDeclaration")
    public CertKeyRecord(String tagName) {
        this();
        setIdentifier(tagName);
    }
}
