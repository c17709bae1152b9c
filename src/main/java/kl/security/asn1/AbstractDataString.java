package kl.security.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

public abstract class AbstractDataString extends AbstractStringObject {

    private byte[] mValue;

    private byte[] mDefaultValue;

    public AbstractDataString() {
    }

    public Object getValue() {
        evaluate();
        return mValue;
    }

    public Class getCopyableClass() {
        return AbstractDataString.class;
    }

    /**
     * Obtain the appropriate default value.
     * @not_intended_for_general_use
     * @return Object.
     */
    public Object getDefaultValue() {
        return mDefaultValue;
    }

    /**
     * A null value counts as the default; byte arrays are compared by content.
     */
    public boolean isDefaultValue() {
        evaluate();
        if (mValue == null)
            return true;
        else
            return Arrays.equals(mValue, mDefaultValue);
    }

    /**
     * Set the default value to the value of the object.
     * @not_intended_for_general_use
     * @param obj Object to set default to.
     */
    public void setDefaultValue(Object obj) {
        mDefaultValue = (byte[]) obj;
    }

    /**
     * Set the internal value based on an operation performed by another object.	
     * @not_intended_for_general_use
     * @param obj Object for the value.
     */
    public void setValue(Object obj) {
        mValue = (byte[]) obj;
    }

    public abstract byte[] decodePrimitive();

    /**
     * Computed once after decode. A constructed encoding concatenates the child byte arrays in
     * order; a primitive one uses decodePrimitive().
     */
    public void evaluate() {
        if (mDecodeTag != null) {
            if (mValue == null) {
                if (hasComponents()) {
                    try {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        for (int i = 0; i < getComponentCount(); i++)
                            out.write((byte[]) getComponent(i).getValue());
                        mValue = out.toByteArray();
                    } catch (IOException ioe) {
                        // A write failure leaves the value null, so it reads as the default.
                        mValue = null;
                    }
                } else {
                    mValue = decodePrimitive();
                }
            }
        }
    }

}
