/*
 * A typed SEQUENCE OF whose elements are CheckEntry pairs, set to require at least one element.
 */
package app.asn1.records;

import com.zentafen.security.asn1.Asn1TypedSequenceOf;

public class CheckEntryList extends Asn1TypedSequenceOf {

    /**
     * Empty constructor
     */
    public CheckEntryList() {
        super();
        setComponentClass(CheckEntry.class);
        setMinCount(1);
        setIdentifier(CheckEntryList.class.getName());
    }
}
