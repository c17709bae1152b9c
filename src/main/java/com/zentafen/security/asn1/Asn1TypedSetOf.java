package com.zentafen.security.asn1;

/**
 * SET OF whose components share one class. setComponentClass must be called before adding, copying
 * or decoding.
 */
public class Asn1TypedSetOf extends Asn1SetOf {

    private Class    componentClass;
    
    private Integer  minCount;
    private Integer  maxCount;

    public Asn1TypedSetOf() {

    }

    /**
     * Creates a new instance with the given identifier.
     *
     * @param name name of the sequence
     */
    public Asn1TypedSetOf(String name) {

        this();
        this.setIdentifier(name);
    }

    public void addComponent(Asn1Element c) {

        // Throws IllegalStateException if no class is set, or IllegalArgumentException for a wrong
        // type. Renames the component after its position.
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

        // Each decoded element is built from componentClass through its no-arg constructor.
        decodeTyped(in, contentLength, this.componentClass);
    }

    public Class getValueClass() {

        return Asn1TypedSetOf.class;
    }
}
