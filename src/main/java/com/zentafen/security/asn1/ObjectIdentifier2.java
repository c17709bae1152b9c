/*
 * Holds an object identifier as an array of long arcs, set from a dotted string or an array, or
 * decoded lazily from the header's content octets. getValue, isDefaultValue and toString run
 * onDecoded first, which fills arcs from tagInfo only while arcs is still null, so a value set
 * directly is never replaced by decoding. encodeContent turns arcs back into octets: the first two
 * arcs share one byte, and later arcs are written in base 128 using the shared arcWeights table.
 * equals and hashCode both go by arc values, so instances work as Hashtable keys in TypeRegistry.
 */
package com.zentafen.security.asn1;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Class representing a type for an object identifier. Object identifiers may be
 * expressed either as dotted decimal strings or as arrays of long integers.
 */
public class ObjectIdentifier2 extends Asn1Primitive
{

    private static int twoOctetLimit;
    private static int threeOctetLimit;
    /**
     * Place values of base-128 digits, counted from the right: 1, 128, 16384 and 2097152, so arcs
     * of one to four bytes can be weighed on decode and split on encode.
     */
    private static int[] arcWeights;
    /**
     * Current value; null means it is unset and not yet decoded, which is the only state in which
     * onDecoded fills it.
     */
    private long[] arcs;
    private long[] defaultArcs;

    public ObjectIdentifier2(){
        initTag(TAG_OBJECT_IDENTIFIER);
    }

    static{
        twoOctetLimit = (int) Math.pow(128, 2);
        threeOctetLimit = (int) Math.pow(128, 3);
        // Weights of 1-, 2-, 3-, and 4-byte arcs
        arcWeights = new int[] {1, 128, twoOctetLimit, threeOctetLimit};
    }

    /**
     * Splits on dots, skipping empty tokens, and parses each token as a long, so "1.2.840" gives
     * {1, 2, 840}; a non-numeric token throws NumberFormatException.
     */
    public long[] parseDotted(String dottedArcs){
        long value;

        Vector vector = new Vector();
        StringTokenizer tokens = new StringTokenizer(dottedArcs, ".", false);
        while(tokens.hasMoreElements()){
            value = (new Long(tokens.nextToken())).longValue();
            vector.addElement(new Long(value));
        }

        long[] arcs = new long[vector.size()];
        for(int i = 0; i < vector.size(); i++){
            arcs[i] = ((Long) vector.elementAt(i)).longValue();
        }

        return arcs;
    }

    /**
     * setValue stores the reference, so both objects then share one arc array.
     */
    public void assignFrom(ObjectIdentifier2 other){
        setValue(other.getValue());
    }

    public void appendArcs(ObjectIdentifier2 base, String dottedArcs){
        setValue((long[]) arrayCat(base.arcs, parseDotted(dottedArcs)));
    }

    public void setDotted(String dottedArcs){
        setValue(parseDotted(dottedArcs));
    }

    public boolean equals(Object object){
        // fail on null
        if(object == null){
            return false;
        }
        // fail on different classes
        else if(!(object instanceof ObjectIdentifier2)){
            return false;
        }
        // extract values
        long[] a = (long[]) this.getValue();
        // Both sides are read through getValue, so each is decoded first if it has not been yet.
        long[] b = (long[]) ((ObjectIdentifier2) object).getValue();
        // 2 nulls are equal
        if(a == null){
            return (b == null);
        }
        // different size arrays are not
        else if(a.length != b.length){
            return false;
        }
        // if contents differ, no good
        for(int i = 0; i < a.length; i++){
            if(a[i] != b[i]){
                return false;
            }
        }
        return true;
    }

    public Object getDefaultValue(){
        return defaultArcs;
    }

    public Object getValue(){
        onDecoded();
        return arcs;
    }

    /**
     * Adds the arc count and every arc, narrowed to int by the compound assignment, so {1, 2, 840}
     * hashes to 3 + 1 + 2 + 840 = 846; equal arcs give equal hashes, matching equals.
     */
    public int hashCode(){
        long[] val = (long[]) getValue();
        if(val == null){
            return super.hashCode();
        }
        int hash = val.length;
        for(int i = 0; i < val.length; i++){
            hash += val[i];
        }
        return hash;
    }

    /**
     * Runs only when a header is present and no value is held, so repeated calls decode once.
     */
    public void onDecoded(){
        if((tagInfo != null) && (arcs == null)){
            // extract encoded OID bytes
            byte[] buf = tagInfo.getContents();
            // A first octet of 42 yields arcs 1 and 2.
            int nFirstArc;

            // create an expandable array of integers
            Vector vector = new Vector();

            // first byte holds the first two arcs as first * 40 + second
            nFirstArc = buf[0] / 40;
            vector.addElement(new Integer(nFirstArc));
            nFirstArc = buf[0] % 40;
            vector.addElement(new Integer(nFirstArc));

            // subsequent arcs decoded as base-128 integers
            int i = 1;
            int arc;
            int nBuffer;
            // Bytes with the high bit set continue an arc; nBuffer counts them plus the final byte
            // that lacks the bit.
            while(i < buf.length){
                // determine number of bytes in arc
                if((buf[i] & 0x80) != 0){
                    nBuffer = 1;
                    while((buf[i + nBuffer] & 0x80) != 0){
                        nBuffer++;
                    }
                    nBuffer++;
                } else{
                    nBuffer = 1;
                }

                // sum weighted values for each byte
                arc = 0;
                // Each 7-bit group is multiplied by its place weight: bytes 0x86 0x48 give 6 * 128
                // + 72 = 840.
                for(int j = 0; j < nBuffer; j++){
                    arc += arcWeights[nBuffer - j - 1] * (buf[i + j] & 0x7f);
                }

                // add this integer to our vector
                vector.addElement(new Integer(arc));

                // advance to next byte
                i += nBuffer;
            }

            // copy to primitive long array
            arcs = new long[vector.size()];
            for(int j = 0; j < vector.size(); j++){
                arcs[j] = ((Integer) vector.elementAt(j)).longValue();
            }
        }
    }

    /**
     * An unset value counts as the default; otherwise the arcs must equal defaultArcs element by
     * element.
     */
    public boolean isDefaultValue(){
        onDecoded();
        if(arcs == null){
            return true;
        } else{
            return java.util.Arrays.equals(arcs, defaultArcs);
        }
    }

    public Class getValueClass(){
        return ObjectIdentifier2.class;
    }

    /**
     * Needs at least two arcs, since the first byte reads arcs[0] and arcs[1].
     */
    public byte[] encodeContent(){
        // first byte contains first arc * 40 + second arc.
        byte[] first = new byte[1];
        first[0] = (byte) (arcs[0] * 40 + arcs[1]);
        // A sum above 127 turns negative once cast to a byte, so 2.100 (sum 180) throws, with the
        // dotted form in the message.
        if(first[0] < 0){
            String oid = "";
            for(int i = 0; i < arcs.length; i++){
                if(i > 0){
                    oid += ".";
                }
                oid += arcs[i];
            }
            throw new RuntimeException("'" + oid + "'\u4e3a\u975e\u6cd5\u7684OID");
        }

        Vector vector = new Vector();
        vector.addElement(first);
        int len = 1;

        // subsequent arcs output
        for(int i = 2; i < arcs.length; i++){
            // determine number of bytes for current arc
            int value = (int) arcs[i];
            int arcBytes;
            // Picks the smallest width whose top weight still fits: 840 is below 16384 but not
            // below 128, so it takes two bytes.
            if(value / arcWeights[3] > 0){
                arcBytes = 4;
            } else if(value / arcWeights[2] > 0){
                arcBytes = 3;
            } else if(value / arcWeights[1] > 0){
                arcBytes = 2;
            } else{
                arcBytes = 1;
            }

            // compute base-128 encoded value of arc
            byte[] current = new byte[arcBytes];
            // Emits digits high to low and subtracts each digit's worth before setting the
            // continuation bit, so the bit never affects the remainder: 840 gives 6 (0x86), then
            // 72 (0x48).
            for(int j = 0; j < arcBytes; j++){
                int power = (arcBytes - j - 1);
                current[j] = (byte) (value / arcWeights[power]);
                value -= (current[j] * arcWeights[power]);
                if(j < arcBytes - 1){
                    current[j] = (byte) (current[j] | 0x80);
                }
            }

            vector.addElement(current);
            len += arcBytes;
        }

        // concatenate encoded data
        byte[] bytes = new byte[len];
        int nPos = 0;
        for(int i = 0; i < vector.size(); i++){
            byte[] current = (byte[]) vector.elementAt(i);
            System.arraycopy(current, 0, bytes, nPos, current.length);
            nPos += current.length;
        }
        return bytes;
    }

    public void setDefaultValue(Object value){
        defaultArcs = (long[]) value;
    }

    /**
     * Stores the array as given; a value that is not a long[] throws ClassCastException.
     */
    public void setValue(Object value){
        arcs = (long[]) value;
    }

    public String toString(){
        // Called for its side effect of decoding arcs before they are read.
        getValue();
        if(arcs == null){
            return null;
        } else{
            StringBuffer dottedArcs = new StringBuffer();
            dottedArcs.append(arcs[0]);
            for(int i = 1; i < arcs.length; i++){
                dottedArcs.append('.');
                dottedArcs.append(arcs[i]);
            }
            return dottedArcs.toString();
        }
    }

    public ObjectIdentifier2(String identifier){
        this();
        setIdentifier(identifier);
    }
}
