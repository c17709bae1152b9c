/*
 * An ASN.1 element whose concrete type is decided at runtime. Once setActual supplies a concrete
 * element, decoding, encoding, value access, identifier, hashCode and default checks all go to
 * that element. setActual also pushes this wrapper's tag settings, optional flag and identifier
 * onto the element. With no actual element, decodeFrom uses the superclass's structured decoding,
 * where decodeContent gathers every nested element as a child ANY. encode then returns
 * getEncoded(). decodeActual lets bytes that were decoded before a type was known be parsed again
 * into the element set afterwards.
 */
package com.zentafen.security.asn1;

public class Asn1Any extends Asn1Structured {
    private Asn1Element actual;

    public Asn1Any() {

        // With no actual element, matchesTag accepts every header, so this tag number does not
        // limit what the wrapper will decode.
        this.initTag(0);
    }

    /**
     * Creates a new instance of Any with the given identifier.
     *
     * @param name name of the object
     */
    public Asn1Any(String name) {

        this();
        this.setIdentifier(name);
    }

    /**
     * setActual must have been called first. tagInfo is the header saved by an earlier decode, and
     * the new stream starts at its start offset so the actual element re-reads the same bytes,
     * header included. If nothing was decoded yet (tagInfo null), this does nothing.
     */
    public void decodeActual() throws Asn1Exception {

        Asn1Header h = this.tagInfo;

        if (h != null) {
            Asn1InputStream newIn = new Asn1InputStream(h.getBuffer(), h.getStart());
            this.actual.decodeFrom(newIn);
        }
    }

    public Asn1Element getActual() {

        return this.actual;
    }

    /**
     * Sets the actual attribute of the Any object
     *
     * @param o      The new actual value
     */
    public void setActual(Asn1Element o) {

        this.actual = o;

        // A null argument only clears the wrapped element and leaves every other field unchanged.
        if (o != null) {
            // tag method 0: untagged
            if (this.tagMethod != 0) {
                // The element takes this wrapper's class, number and method, so it matches and
                // encodes under the tag declared for the ANY rather than its own.
                o.setTag(this.tagClass, this.tagNumber, this.tagMethod, this.optional);
            } else {
                o.setOptional(this.optional);
            }

            // super is needed because this class's getIdentifier would return the actual element's
            // identifier, which has just been replaced.
            String id = super.getIdentifier();
            if (id != null) {
                this.actual.setIdentifier(id);
            }
        }
    }


    public boolean matchesTag(Asn1Header h) {

        // Accepting every header while untyped lets an ANY fill any component slot during sequence
        // decoding.
        return (this.actual == null) || this.actual.matchesTag(h);
    }

    /**
     * Decode from an InputStream.
     *
     * @param in   the InputStream
     * @throws Asn1Exception for parse errors
     */
    public void decodeFrom(Asn1InputStream in) throws Asn1Exception {
        if (this.actual == null) {
            super.decodeFrom(in);
        } else {
            this.actual.decodeFrom(in);
            this.notifyVisitors();
        }
    }

    public void copyFrom(Asn1Element o) {

        // The check uses getValueClass, so only another Asn1Any can be copied. Anything else
        // raises IllegalArgumentException.
        if (!this.getValueClass().isInstance(o)) {
            throw new IllegalArgumentException("cannot copy values from " + o.getClass().getName() + " to " + this.getClass().getName() + ".  " + "copyable base class is " + this.getValueClass().getName());
        }

        Asn1Element myself = this.getActual();

        Asn1Element other = ((Asn1Any) o).getActual();

        if (other == null) {
            this.setActual(null);
            // When the source is untyped, only its saved header reference is shared, so
            // decodeActual can later re-read the same bytes.
            tagInfo = ((Asn1Any) o).tagInfo;

        } else {
            try {
                if (myself == null) {
                    // A missing actual element is created from the source element's class through
                    // its no-argument constructor. Reflection failures become
                    // IllegalArgumentException with no cause attached.
                    myself = (Asn1Element) other.getClass().newInstance();
                    myself.setIdentifier(other.getIdentifier());
                    this.setActual(myself);
                }

                myself.copyFrom(other);
            } catch (IllegalAccessException ex) {
                throw new IllegalArgumentException();
            } catch (InstantiationException ex) {
                throw new IllegalArgumentException();
            }
        }
    }

    public byte[] encode() throws Asn1EncodeException {

        if (this.actual == null) {
            Asn1Object.dumpIndented(this.describeHeader());
            byte[] encoded = this.getEncoded();

            // An untyped ANY that was never decoded has nothing stored, so encoding fails rather
            // than emitting empty bytes.
            if (encoded == null) {
                throw new Asn1EncodeException(this.describeHeader() + ": nothing to encode.");
            } else {
                return encoded;
            }
        } else {
            return this.actual.encode();
        }
    }

    public Object getDefaultValue() {

        if (this.actual == null) {
            throw new UnsupportedOperationException("cannot getDefaultValue() on an ANY without setActual()");
        }

        return this.actual.getDefaultValue();
    }

    public String getIdentifier() {

        if (this.actual == null) {
            return super.getIdentifier();
        } else {
            return this.actual.getIdentifier();
        }
    }

    public Object getValue() {

        if (this.actual == null) {
            return null;
        }

        return this.actual.getValue();
    }

    public void checkTag(Asn1Header header) throws Asn1Exception {
        // any tag is accepted
    }

    public void decodeContent(Asn1InputStream in, int contentLength) throws Asn1Exception {
        // each remaining element is decoded as a nested ANY
        while (!in.isAtLimit(contentLength)) {
            Asn1Any aa = new Asn1Any("any");
            // In decodeContent, each child is named "any" and is itself untyped, so it matches
            // whatever header follows.
            this.addComponent(aa);
            aa.decodeFrom(in);
        }

        in.verifyConsumed(contentLength);
    }
    public int hashCode() {
        return (this.actual == null) ? super.hashCode() : this.actual.hashCode();
    }

    public void onDecoded() {
        if (this.actual != null) {
        	((Asn1Object)this.actual).onDecoded();
        }
    }

    public boolean isDefaultValue() {

        // An untyped wrapper counts as holding the default value.
        return (this.actual == null) || this.actual.isDefaultValue();
    }

    public Class getValueClass() {

        return Asn1Any.class;
    }

    public byte[] encodeContent() {
        // encode never reaches this, because it either delegates to the actual element or returns
        // the stored encoding.
        throw new UnsupportedOperationException("Any.makeContentsOctets()");
    }

    public void setDefaultValue(Object object) {

        if (this.actual == null) {
            throw new UnsupportedOperationException("cannot setDefaultValue() on an ANY without setActual()");
        }

        this.actual.setDefaultValue(object);
    }

    public void setValue(Object object) {

        if (this.actual == null) {
            throw new UnsupportedOperationException("cannot setValue() on an ANY without setActual()");
        }

        this.actual.setValue(object);
    }

    public String toString() {

        return (this.actual == null) ? null : this.actual.toString();
    }
}
