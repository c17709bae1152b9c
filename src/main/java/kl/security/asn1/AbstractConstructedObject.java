/*
 * Keeps child components in a Vector that is created on the first add. A null vector means no
 * components, and then the count is 0. Subclasses fill it during decoding through addComponent;
 * isValueSetted walks it recursively.
 */
package kl.security.asn1;

import java.util.Vector;

/**
 * Extend this class for constructed objects such as SEQUENCE and SET.
 */
public abstract class AbstractConstructedObject extends AbstractAsnObject {

    /** Child components. */
    public Vector mComponents;

    public AbstractConstructedObject() {
    }

    /**
     * Compares by reference, not equals, and returns -1 when the component is absent.
     */
    public int indexOf(AsnObject component) {
        for (int i = 0; i < getComponentCount(); i++)
            if (component == getComponent(i))
                return i;
        return -1;
    }

    public void setComponent(AsnObject component, int index) {
        // The index must already exist, and components must have been added first.
        mComponents.setElementAt(component, index);
    }

    public void clearComponents() {
        mComponents = null;
    }

    /**
     * False when there are no components. True when any child holds a set value, checking
     * constructed children recursively.
     */
    public boolean isValueSetted() {
        // Constructed children are checked recursively; other children count as set when they hold
        // a value other than their default.
        if (!hasComponents())
            return false;
        for (int i = 0; i < getComponentCount(); i++) {
            AsnObject obj = getComponent(i);
            if (obj instanceof AbstractConstructedObject) {
                if (((AbstractConstructedObject) obj).isValueSetted())
                    return true;
            } else {
                if (!obj.isDefaultValue())
                    return true;
            }
        }
        return false;
    }

    /**
     * addComponent
     *
     * @param bs byte[]
     */
    public void addComponent(byte[] bs) {
        if (mComponents == null)
            mComponents = new Vector();
        mComponents.addElement(bs);
    }

    public AsnObject getComponent(int componentID) {
        return (AsnObject) mComponents.elementAt(componentID);
    }

    public int getComponentCount() {
        // Returns 0 when no component was ever added.
        if (hasComponents())
            return mComponents.size();
        else
            return 0;
    }

    public void addComponent(AsnObject component) {
        if (mComponents == null)
            mComponents = new Vector();
        mComponents.addElement(component);
    }

    public boolean hasComponents() {
        return mComponents != null;
    }

}
