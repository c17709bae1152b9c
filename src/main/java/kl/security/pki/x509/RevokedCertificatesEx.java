/*
 * Holds the revoked entries of a CRL in a mixed store. Entries whose serial number reports
 * isDefaultValue() are kept as RevokedCertificate objects, and every other entry is stored as its
 * encoded bytes. Both decoding and addComponent(AsnObject, Class) apply this split. getComponent
 * hides it by decoding stored bytes into a new RevokedCertificate on each read. Most other
 * overrides just delegate to the parent class.
 */
package kl.security.pki.x509;

import java.util.Vector;

import kl.security.asn1.AbstractAsnObject;
import kl.security.asn1.AsnObject;
import kl.security.asn1.DecodeException;
import kl.security.asn1.DecodeStream;
import kl.security.asn1.DecodeTag;
import kl.security.asn1.EncodeException;

/**
 * Revoked certificate list that keeps entries with a non-default serial number
 * in encoded form and decodes them again when they are read.
 */

public class RevokedCertificatesEx
    extends RevokedCertificates
{
    public RevokedCertificatesEx()
    {
    }

    public void addComponent(AsnObject i_component)
    {
        super.addComponent(i_component);
    }

    public byte[] catentateComponentEncodings(Vector i_encodings)
    {
        return super.catentateComponentEncodings(i_encodings);
    }

    /**
     * Reads components until i_length bytes are used up. For each one, the tag is peeked with mark
     * and reset, so the stream is back at the tag start before the whole component is decoded.
     */
    public void decodeContentsConstructed(
        DecodeStream i_stream, 
        int i_length, 
        Class i_componentClass)
        throws DecodeException
    {
        try {
            DecodeTag tag = new DecodeTag();

            while (!i_stream.atEnd(i_length)) {
                i_stream.mark(0);
                tag.decode(i_stream);
                i_stream.reset();

                AsnObject component = (AsnObject)i_componentClass.newInstance();
                if (component.matchTag(tag)) {
                    component.decode(i_stream);
                    // An entry with a default serial number keeps its decoded object; any other
                    // entry is re-encoded and added as bytes. If encoding fails, the stack trace
                    // is printed and that entry is not added.
                    if (((RevokedCertificate)component).getUserCertificate().isDefaultValue()) {
                        addComponent(component);
                    }
                    else {
                        try {
                            addComponent(component.encode());
                        } catch (EncodeException e) {
                            e.printStackTrace();
                        }
                    }
                }
                else {
                    // A component whose tag differs from the element type stops decoding with a
                    // DecodeException that names both tags.
                    throw new DecodeException("wrong type for SEQUENCE/SET OF.  expected " + AbstractAsnObject.getTagNumberText(component.getTagNumber()) + ", got " + AbstractAsnObject.getTagNumberText(tag.getTagNumber()));
                }
            }

            // Checks that the contents end exactly at i_length.
            i_stream.assertEnd(i_length);
        } catch (InstantiationException ex) {
            // Reflection failures while creating a component are reported as DecodeException.
            throw new DecodeException("problem with class passed to AbstractStructuredObject.decodeContentsConstructed()", ex);
        } catch (IllegalAccessException ex) {
            throw new DecodeException("problem with class passed to AbstractStructuredObject.decodeContentsConstructed()", ex);
        }
    }

    public byte[] encode()
        throws EncodeException
    {
        return super.encode();
    }

    public Vector encodeComponents()
        throws EncodeException
    {
        return super.encodeComponents();
    }

    public AsnObject getComponent(int i_componentIndex)
    {
        // An element is either a RevokedCertificate or a byte array. Bytes are decoded into a
        // fresh object on every call, so edits to the returned object are not written back into
        // the list. If decoding fails, the stack trace is printed and the partly filled object is
        // returned.
        Object component = mComponents.elementAt(i_componentIndex);
        if (component instanceof RevokedCertificate) {
            return (AsnObject)component;
        }
        else {
            AbstractAsnObject revokedCert = new RevokedCertificate("revokedCertificate");
            try {
                revokedCert.decode((byte[])component);
            } catch (DecodeException e) {
                e.printStackTrace();
            }
            return revokedCert;
        }
    }

    public int indexOf(AsnObject i_component)
    {
        return super.indexOf(i_component);
    }

    public byte[] makeContentsOctets()
        throws EncodeException
    {
        return super.makeContentsOctets();
    }

    public void setComponent(
        AsnObject i_component, 
        int i_componentIndex)
    {
        super.setComponent(i_component, i_componentIndex);
    }

    /**
     * Constructor with a single parameter.
     */

    public RevokedCertificatesEx(String i_identifier)
    {
        this();
        setIdentifier(i_identifier);
    }

    public void addComponent(AsnObject i_component, Class i_componentClass)
    {
        if (i_componentClass != null) {
            if (i_componentClass.isInstance(i_component)) {
                // The identifier is the list identifier plus the current count; in a list named
                // revokedCertificates that holds three entries, the new one becomes
                // "revokedCertificates-3".
                i_component.setIdentifier(getIdentifier() + "-" + getComponentCount());

                // Applies the same split as decoding: entries with a default serial number go as
                // objects into the vector, which is created on first use; other entries go in as
                // their encoding. An encoding failure becomes IllegalArgumentException.
                if (((RevokedCertificate)i_component).getUserCertificate().isDefaultValue()) {
                    if (mComponents == null) {
                        mComponents = new Vector();
                    }
                    mComponents.addElement(i_component);
                }
                else {
                    try {
                        super.addComponent(i_component.encode());
                    } catch (EncodeException e) {
                        throw new IllegalArgumentException(
                            "could not encode " + i_component.getIdentifier() + " for " + getIdentifier(), e);
                    }
                }
            }
            else {
                // A component not of the declared element class is refused, and a missing element
                // class raises IllegalStateException.
                throw new IllegalArgumentException(
                    "tried to add " + i_component.getClass().getName() + " to " + getIdentifier() + " SEQUENCE/SET OF " + i_componentClass.getName());
            }
        }
        else {
            throw new IllegalStateException("SEQUENCE/SET OF must have a component class specified.");
        }
    }
}
