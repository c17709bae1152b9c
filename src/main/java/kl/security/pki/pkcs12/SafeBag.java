/*
 * Represents one PKCS#12 bag: an identifier, a context-tagged value held as Any, and an optional
 * attribute set. A listener on the identifier fires once it is decoded and installs the matching
 * concrete type into the value. Because the identifier is added first, it is decoded before the
 * value that depends on it.
 */
package kl.security.pki.pkcs12;

import kl.security.asn1.Any;
import kl.security.asn1.AsnObject;
import kl.security.asn1.DecodeException;
import kl.security.asn1.DecodeListener;
import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.Sequence;
import kl.security.asn1.SetOf;
import kl.security.pki.pkcs8.EncryptedPrivateKeyInfo;
import kl.security.pki.x501.Attribute;

/**
 * SafeBag ::= SEQUENCE { bagId OBJECT IDENTIFIER, bagValue [0] EXPLICIT ANY, bagAttributes SET OF
 * PKCS12Attribute OPTIONAL }
 */
public class SafeBag extends Sequence {
    private ObjectIdentifier mBagId = new ObjectIdentifier("bagId");
    private Any mBagValue;
    private SetOf mBagAttributes;

    public SafeBag() {
        super();
        // the bag id picks the type of the bag value, so it is decoded first
        mBagId.addDecodeListener(new DecodeListener() {
            public void objectDecoded(AsnObject bagId) throws DecodeException {
                determineBagType(bagId);
            }
        });
        addComponent(mBagId);

        mBagValue = new Any("bagValue");
        // Context-specific tag 0 (class 128), matching the bagValue [0] field.
        mBagValue.setTag(128, 0, 2, false);
        addComponent(mBagValue);

        mBagAttributes = new SetOf("bagAttributes");
        mBagAttributes.setOptional(true);
        mBagAttributes.setComponentClass(Attribute.class);
        addComponent(mBagAttributes);
    }

    /**
     * Maps certBag to CertBag, pkcs8ShroudedKeyBag to EncryptedPrivateKeyInfo, and crlBag to
     * CRLBag. Any other identifier throws DecodeException and stops decoding of the bag.
     */
    private void determineBagType(AsnObject bagId) throws DecodeException {
        if (bagId.equals(Identifiers.certBag))
            mBagValue.setActual(new CertBag("certBag"));
        else if (bagId.equals(Identifiers.pkcs8ShroudedKeyBag))
            mBagValue.setActual(new EncryptedPrivateKeyInfo());
        else if (bagId.equals(Identifiers.crlBag))
            mBagValue.setActual(new CRLBag());
        else
            throw new DecodeException("unimplemented SafeBag.BagId " + bagId.toString());
    }

    /**
     * Builds a new Attribute holding the given type and a single value. The values set's component
     * class is set to the value's runtime class. Every call appends another attribute, even when
     * the oid repeats.
     */
    public void addAttribute(ObjectIdentifier oid, AsnObject value) {
        Attribute attribute = new Attribute("attribute");
        attribute.getType().copy(oid);
        attribute.getValues().setComponentClass(value.getClass());
        attribute.getValues().addComponent(value);
        mBagAttributes.addComponent(attribute);
    }

    public ObjectIdentifier getBagId() {
        return mBagId;
    }

    public Any getBagValue() {
        return mBagValue;
    }

    public SetOf getBagAttributes() {
        return mBagAttributes;
    }

    public SafeBag(String id) {
        this();
        setIdentifier(id);
    }
}
