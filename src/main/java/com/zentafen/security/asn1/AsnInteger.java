/*
 * An ASN.1 INTEGER element that keeps its value as a BigInteger, filled lazily from the tag's
 * contents the first time a value is needed. A separate default value is returned by getValue when
 * nothing was set or decoded.
 */
package com.zentafen.security.asn1;

import java.math.BigInteger;

public class AsnInteger extends Asn1Primitive
{

    private BigInteger value;
    private BigInteger defaultValue;

    public static BigInteger fromInt(int value){
        return new BigInteger(Integer.toString(value));
    }

    public static BigInteger fromLong(long value){
        return new BigInteger(Long.toString(value));
    }

    public static BigInteger fromString(String value){
        return new BigInteger(value);
    }

    public int intValue(){
        onDecoded();
        // Narrows to int, keeping only the low 32 bits of a larger value; with no value set or
        // decoded, this throws NullPointerException, because the default is not consulted.
        return value.intValue();
    }

    public Object getDefaultValue(){
        return defaultValue;
    }

    public Object getValue(){
        onDecoded();
        if(value != null){
            return value;
        }
        return defaultValue;
    }

    public void onDecoded(){
        // Decodes only once, and never replaces a value already given through setValue.
        if((tagInfo != null) && (value == null)){
            value = new BigInteger(tagInfo.getContents());
        }
    }

    public boolean isDefaultValue(){
        onDecoded();
        // Having no value at all counts as the default.
        if(value == null){
            return true;
        } else{
            return value.equals(defaultValue);
        }
    }

    public AsnInteger(){
        initTag(TAG_INTEGER);
    }

    public AsnInteger(String identifier){
        this();
        setIdentifier(identifier);
    }

    public Class getValueClass(){
        return AsnInteger.class;
    }

    public byte[] encodeContent(){
        // Uses the same lazy decode as onDecoded, so a decoded but untouched integer re-encodes
        // from its contents.
        if((tagInfo != null) && (value == null)){
            value = new BigInteger(tagInfo.getContents());
        }
        // toByteArray gives the minimal two's-complement big-endian form; for example, 128 encodes
        // as 00 80, so it is not read back as negative.
        return value.toByteArray();
    }

    public void setDefaultValue(Object value){
        // Casts the argument, so a non-BigInteger throws ClassCastException; fromInt, fromLong and
        // fromString build suitable values.
        defaultValue = (BigInteger)value;
    }

    public void setValue(Object value){
        this.value = (BigInteger)value;
    }
}
