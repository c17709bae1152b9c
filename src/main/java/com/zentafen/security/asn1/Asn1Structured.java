package com.zentafen.security.asn1;

import java.util.Vector;

/**
 * Base for constructed types. components is created on first add; null means no components at all,
 * not an empty list.
 */
public abstract class Asn1Structured extends Asn1Object {
    public Vector components;

    /**
     * Add a component.
     *
     * @param component the component to add.
     */
    public void addComponent(Asn1Element component) {

        if (this.components == null) {
            this.components = new Vector();
        }

        this.components.addElement(component);
    }
    public void addBytes(byte[] data) {

        if (this.components == null) {
            this.components = new Vector();
        }

        this.components.addElement(data);
    }


    /**
     * Clear all components from the object.
     */
    public void clearComponents() {

        // Drops the Vector rather than emptying it, so hasComponents() turns false and the next
        // add starts a new Vector.
        this.components = null;
    }

    /**
     * Get the nth component.
     *
     * @param n the position of the component in the object
     * @return the requested component
     */
    public Asn1Element getComponent(int n) {

        // Needs at least one prior add, and n in 0..count-1.
        return (Asn1Element) this.components.elementAt(n);
    }

    /**
     * Get the number of components present in the object.
     *
     * @return the number of components
     */
    public int getComponentCount() {

        // A null component list counts as zero.
        return hasComponents() ? components.size() : 0;
    }

    public boolean hasComponents() {

        return (this.components != null);
    }

    /**
     * Find the position of a component in the object
     *
     * @param component the component
     * @return the (first) position of the component
     */
    public int indexOfComponent(Asn1Element component) {

        for (int i = 0; i < getComponentCount(); i++) {

            // Uses identity, not equals(): an equal but distinct element is not found. Returns -1
            // when absent.
            if (component == getComponent(i)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Set the nth component.
     *
     * @param obj   the replacement component
     * @param index the position of the original component the object
     */
    public void setComponent(Asn1Element obj, int index) {

        // Replaces an existing entry only; index must already exist.
        this.components.setElementAt(obj, index);
    }

}
