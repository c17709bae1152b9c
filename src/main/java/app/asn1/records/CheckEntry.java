/*
 * Holds a pair of UTF-8 strings as a two-element ASN.1 sequence, first value then second. The
 * no-argument constructor builds an empty pair for decoding, and the three-argument one fills both
 * values at once. The getters return the held values as Java strings.
 */
package app.asn1.records;

import com.zentafen.security.asn1.Asn1Utf8String;
import com.zentafen.security.asn1.SequenceType;

public class CheckEntry  extends SequenceType {

    /** @see #getFirstValue() firstValue*/
    private Asn1Utf8String firstValue = new Asn1Utf8String();

    /** @see #getSecondValue() secondValue*/
    private Asn1Utf8String secondValue;

    public CheckEntry() {
        super();
        addComponent(firstValue);
        secondValue = new Asn1Utf8String();
        addComponent(secondValue);
        setIdentifier(CheckEntry.class.getName());
    }

    public String getFirstValue() {
        return (String)firstValue.getValue();
    }

    public String getSecondValue() {
        return (String)secondValue.getValue();
    }

    /**
     * Components are added in the same order as in the empty constructor, first then second, so
     * both constructors give the same encoded layout.
     */
    public CheckEntry(String tagName, String first, String second) {
        firstValue.setValue(first);
        addComponent(firstValue);
        secondValue = new Asn1Utf8String();
        secondValue.setValue(second);
        addComponent(secondValue);
        setIdentifier(CheckEntry.class.getName());
    }
}
