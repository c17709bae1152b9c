package com.zentafen.security.asn1;

/**
 * SEQUENCE OF whose components share one class. setComponentClass must be called before adding,
 * copying or decoding.
 */
public class Asn1TypedSequenceOf extends SequenceType {
    private Class componentClass;

    /**
     * Both stay null until their setters are called.
     */
    private Integer minCount;
    private Integer maxCount;



    public Asn1TypedSequenceOf() {

    }

    /**
     * Creates a new instance with the given identifier.
     *
     * @param name name of the sequence
     */
    public Asn1TypedSequenceOf(String name) {

        this();
        setIdentifier(name);
    }

    public void addComponent(Asn1Element c) {

        // Every add goes through the typed path with the configured component class.
        addTyped(c, this.componentClass);
    }

    /**
     * Sets the class of the components.
     *
     * @param c The new componentClass value
     */
    public void setComponentClass(Class c) {

        this.componentClass = c;
    }

    /**
     * Sets the maximum number of components.
     *
     * @param n The new maxCount value
     */
    public void setMaxCount(int n) {

        this.maxCount = new Integer(n);
    }

    /**
     * Sets the minimum number of components.
     *
     * @param n The new minCount value
     */
    public void setMinCount(int n) {

        this.minCount = new Integer(n);
    }

    public void copyFrom(Asn1Element o) {

        copyTyped(o, this.componentClass);
    }

    public void decodeContent(Asn1InputStream in, int contentLength) throws Asn1Exception {

        // Each decoded element is built from componentClass.
        decodeTyped(in, contentLength, this.componentClass);
    }

    public Class getValueClass() {

        return Asn1TypedSequenceOf.class;
    }
}
