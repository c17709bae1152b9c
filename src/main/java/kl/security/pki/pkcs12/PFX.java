/*
 * Models the top-level PKCS#12 container: a version, an authSafe ContentInfo, and optional MAC
 * data held as an untyped Any. Getters hand back the component objects, and getAuthenticatedSafe
 * parses the authSafe content into a new AuthenticatedSafe on demand.
 */
package kl.security.pki.pkcs12;

import kl.security.asn1.Any;
import kl.security.asn1.AsnInteger;
import kl.security.asn1.DecodeException;
import kl.security.asn1.Sequence;
import kl.security.pki.pkcs7.ContentInfo;

/**
 * PFX ::= SEQUENCE { version INTEGER {v3(3)}, authSafe ContentInfo, macData MacData OPTIONAL }
 */
public class PFX extends Sequence {
    private AsnInteger mVersion = new AsnInteger("version");
    private ContentInfo mAuthSafe = new ContentInfo("authSafe");
    /**
     * Kept as Any, so MAC data is not decoded into a typed structure here.
     */
    private Any mMacData = new Any("macData");

    public PFX() {
        super();
        addComponent(mVersion);
        addComponent(mAuthSafe);
        mMacData.setOptional(true);
        addComponent(mMacData);
    }

    public PFX(String id) {
        this();
        setIdentifier(id);
    }

    public AsnInteger getVersion() {
        return mVersion;
    }

    public ContentInfo getAuthSafe() {
        return mAuthSafe;
    }

    public Any getMacData() {
        return mMacData;
    }

    /**
     * The contents of authSafe (type data) decoded as AuthenticatedSafe.
     */
    public AuthenticatedSafe getAuthenticatedSafe() throws DecodeException {
        AuthenticatedSafe safe = new AuthenticatedSafe();
        // Each call parses afresh, taking the raw bytes of authSafe's content. The cast needs that
        // content's actual value to be a byte array; any other type throws ClassCastException.
        safe.decode((byte[]) mAuthSafe.getContent().getActual().getValue());
        return safe;
    }
}
