/*
 * Decodes the constructed form of a string type. Each nested segment becomes a new instance of the
 * same runtime class, named after this identifier plus its index, and is stored as a component.
 * hashCode follows the combined value.
 */
package com.zentafen.security.asn1;

public abstract class Asn1ConstructedString extends Asn1Structured {
    public void decodeContent(Asn1InputStream in, int contentLength) throws Asn1Exception {
        try {

            Asn1Header h = new Asn1Header();
            Asn1Element ae = null;

            for (int i = 0; !in.isAtLimit(contentLength); i++) {
                // The header is peeked and the stream reset, so decodeFrom reads the segment from
                // its own header.
                in.mark(0);
                h.parseHeader(in);
                in.reset();
                // The runtime class needs a usable no-argument constructor. Reflection failures
                // surface as Asn1Exception.
                ae = (Asn1Element) this.getClass().newInstance();
                ae.setIdentifier(this.getIdentifier() + i);

                // Every segment must carry this type's tag. A segment of another universal type
                // stops decoding.
                if (!ae.matchesTag(h)) {
                    throw new Asn1Exception("wrong type for constructed string object.  expected " + Asn1Object.universalTagName(ae.getTagNumber()) + ", got " + Asn1Object.universalTagName(h.getTagNumber()));
                }
                ae.decodeFrom(in);
                this.addComponent(ae);
            }

            in.verifyConsumed(contentLength);
        } catch (InstantiationException ex) {
            throw new Asn1Exception("bad news", ex);
        } catch (IllegalAccessException ex) {
            throw new Asn1Exception("bad news", ex);
        }
    }

    public int hashCode() {
        Object value = this.getValue();
        return (value == null) ? super.hashCode() : value.hashCode();
    }
}
