/*
 * Shared machinery for SEQUENCE and SET types built from child components. The typed helpers
 * (addTyped, copyTyped, decodeTyped) serve subclasses that hold any number of components of one
 * class. copyFrom, equals and decodeContent walk a fixed component list by position.
 * encodeComponents collects each component's bytes, skipping defaults and empty optional
 * collections. Subclasses join the bytes with concatenate, possibly reordering them first. Value
 * accessors throw because the value is the component list itself.
 */
package com.zentafen.security.asn1;

import java.util.Vector;

public abstract class Asn1SequenceOfBase extends Asn1Structured {
    public void addTyped(Asn1Element c, Class componentClass) {

        if (componentClass == null) {
            throw new IllegalStateException("SEQUENCE/SET OF must have a component class specified.");
        }

        if (!componentClass.isInstance(c)) {
            throw new IllegalArgumentException("tried to add " + c.getClass().getName() + " to " + this.getIdentifier() + " SEQUENCE/SET OF " + componentClass.getName());
        }

        // The name is the parent's identifier, a dash and the current count, so adding to "certs"
        // yields "certs-0", then "certs-1".
        c.setIdentifier(this.getIdentifier() + "-" + this.getComponentCount());
        // super is called because typed subclasses override addComponent to route into addTyped,
        // so this.addComponent would loop back here.
        super.addComponent(c);
    }

    /**
     * A first pass sizes the buffer and a second copies each array in order. Arrays of lengths 3
     * and 5 give an 8-byte result, with the second starting at offset 3.
     */
    public byte[] concatenate(Vector bufVec) {

        int gross = 0;

        for (int k = 0; k < bufVec.size(); k++) {
            gross += ((byte[]) bufVec.elementAt(k)).length;
        }

        byte[] buf = new byte[gross];
        int pos = 0;

        for (int jj = 0; jj < bufVec.size(); jj++) {
            byte[] src = (byte[]) bufVec.elementAt(jj);
            System.arraycopy(src, 0, buf, pos, src.length);
            pos += src.length;
        }

        return buf;
    }

    public void copyTyped(Asn1Element o, Class componentClass) {

        // A source that is not of the value class leaves this object unchanged.
        if (this.getValueClass().isInstance(o)) {
            Asn1SequenceOfBase sof = (Asn1SequenceOfBase) o;

            try {
                // Existing components are dropped, and each source component is deep-copied into a
                // fresh instance of componentClass. this.addComponent means typed subclasses
                // rename the copies through addTyped.
                this.clearComponents();

                for (int n = 0; n < sof.getComponentCount(); n++) {
                    Asn1Element c = (Asn1Element) componentClass.newInstance();
                    c.copyFrom(sof.getComponent(n));
                    this.addComponent(c);
                }
            } catch (java.lang.InstantiationException ex) {
                
                throw new IllegalArgumentException("argument class " + componentClass.getName() + " caused InstantiationException");
            } catch (java.lang.IllegalAccessException ex) {
                
                throw new IllegalArgumentException("argument class " + componentClass.getName() + " caused IllegalAccessException");
            }
        }
    }

    public void decodeTyped(Asn1InputStream in, int contentLength, Class componentClass) throws Asn1Exception {
        try {

            Asn1Header h = new Asn1Header();
            Asn1Element c = null;

            // Each round peeks the next header, creates a componentClass instance, and requires
            // its tag to match. This repeats until contentLength is consumed.
            while (!in.isAtLimit(contentLength)) {
                in.mark(0);
                h.parseHeader(in);
                in.reset();
                c = (Asn1Element) componentClass.newInstance();

                if (!c.matchesTag(h)) {
                    throw new Asn1Exception("wrong type for SEQUENCE/SET OF.  expected " + Asn1Object.universalTagName(c.getTagNumber()) + ", got " + Asn1Object.universalTagName(h.getTagNumber()));
                }

                // The component is added before decoding, so in typed subclasses addTyped has
                // already named it when decodeFrom runs.
                this.addComponent(c);
                c.decodeFrom(in);
            }

            in.verifyConsumed(contentLength);
        } catch (java.lang.InstantiationException ex) {
            
            throw new Asn1Exception("problem with class passed to " + "AbstractStructuredObject.decodeContentsConstructed()", ex);
        } catch (java.lang.IllegalAccessException ex) {
            
            throw new Asn1Exception("problem with class passed to " + "AbstractStructuredObject.decodeContentsConstructed()", ex);
        }
    }

    public Vector encodeComponents() throws Asn1EncodeException {

        Vector encoded = new Vector(this.getComponentCount());

        for (int i = 0; i < this.getComponentCount(); i++) {
            byte[] bb = null;
            Asn1Element ae = this.getComponent(i);

            // A default-valued component is emitted only when the container encodes defaults and
            // the component is not optional. In that case it must use tag method 1, or
            // IllegalStateException is thrown.
            if (ae.isDefaultValue()) {
                if (this.encodesDefaultComponents() && !ae.isOptional()) {
                    if (ae.getTagMethod() != 1) {
                        throw new IllegalStateException(ae.getIdentifier() + " is default value but not optional.");
                    }

                    encoded.addElement(ae.encode());
                }
            } else if (!ae.isOptional() || !(ae instanceof Asn1SequenceOfBase) || ((Asn1SequenceOfBase) ae).hasComponents()) {
                bb = ae.encode();

                // explicit tagging: wrap the encoding in an outer constructed tag
                if (ae.getTagMethod() == 2) {
                    bb = (byte[]) arrayCat((byte[]) arrayCat(makeTagBytes(ae.getTagClass(), 32, ae.getTagNumber()), makeLengthBytes(bb.length)), bb);
                }

                encoded.addElement(bb);
            }
        }

        return encoded;
    }

    /**
     * Sets the values of this sequence to be the values of a given sequence,
     * where corresponding components are of the same class.  Nothing is
     * copied unless the argument is an instance of the value class of
     * <code>this</code>.
     *
     * @param o the object whose values will be copied into this object.
     */
    public void copyFrom(Asn1Element o) {

        // Copying goes by position, so this object must already hold at least as many components
        // as the source. Otherwise Vector.elementAt throws ArrayIndexOutOfBoundsException.
        if (this.getValueClass().isInstance(o)) {
            Asn1SequenceOfBase sof = (Asn1SequenceOfBase) o;

            for (int i = 0; i < sof.getComponentCount(); i++) {
                this.getComponent(i).copyFrom(sof.getComponent(i));
            }
        }
    }

    public boolean equals(Object o) {

        if (this.getValueClass().isInstance(o)) {
            Asn1SequenceOfBase sof = (Asn1SequenceOfBase) o;

            // Objects are equal only if they have the same value class, the same component count
            // and pairwise equal components.
            if (this.getComponentCount() == sof.getComponentCount()) {
                for (int i = 0; i < this.getComponentCount(); i++) {
                    if (!this.getComponent(i).equals(sof.getComponent(i))) {
                        return false;
                    }
                }

                return true;
            }
        }

        return false;
    }

    public Object getDefaultValue() {

        throw new UnsupportedOperationException("cannot getDefaultValue() on a structured type.");
    }

    public Object getValue() {
        try{
            throw new Exception();
        }catch(Exception ex){
            ex.printStackTrace();
        throw new UnsupportedOperationException("cannot getValue() on a structured type.");
        }
    }

    public void decodeContent(Asn1InputStream in, int contentLength) throws Asn1Exception {

        Asn1Element ae = null;
        Asn1Header h = new Asn1Header();

        // All components must be present, unless they
        // are optional or have default values
        for (int i = 0; (i < this.getComponentCount()) && !in.isAtLimit(contentLength); i++) {
            ae = this.getComponent(i);
            in.mark(0);
            h.parseHeader(in);
            in.reset();

            // A header that does not match is not consumed, so the next component is tried against
            // the same header.
            if (ae.matchesTag(h)) {
                if ((ae.getTagMethod() == 2)) {
                    // Under tag method 2 the outer wrapper's header is skipped, so the component
                    // decodes its own inner encoding.
                    in.skip(h.getHeaderLength());
                }

                ae.decodeFrom(in);

                // An indefinite-length wrapper must be followed by two zero bytes.
                if ((ae.getTagMethod() == 2) && !h.isDefiniteLength()) {
                    // universal tag 0, length 0 is end-of-contents octets
                    if (in.read() != 0 || in.read() != 0) {
                        throw new Asn1Exception("Illegal end-of-contents tag");
                    }
                }
            } else if (!(ae.isDefaultValue() && !this.encodesDefaultComponents()) && !ae.isOptional()) {
                throw new Asn1Exception("missing non-optional component " + ae.getIdentifier() + " of " + this.getIdentifier() + ". expected " + Asn1Object.universalTagName(ae.getTagNumber()) + ", got " + Asn1Object.universalTagName(h.getTagNumber()));
            }
        }

        in.verifyConsumed(contentLength);
    }

    public void onDecoded() {
        throw new UnsupportedOperationException("cannot evaluate() a structured object.");
    }

    public void setDefaultValue(Object object) {

        throw new UnsupportedOperationException("cannot setDefaultValue() on a structured type.");
    }

    public void setValue(Object object) {

        throw new UnsupportedOperationException("cannot setValue() on a structured type.");
    }

    public String toString() {

        return this.getComponentCount() + " components";
    }

    /**
     * SetOf overrides this to false. The flag changes both which defaults encodeComponents emits
     * and which mismatches decodeContent tolerates.
     */
    public boolean encodesDefaultComponents() {
        return true;
    }

}
