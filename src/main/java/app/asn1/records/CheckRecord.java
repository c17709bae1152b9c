/*
 * Reports a sequence number, a PKI status and a list of string-pair checks as one ASN.1 sequence,
 * registered under its own OID. Callers add checks one at a time through addCheckEntry and read
 * them back by index, so the CheckEntryList itself stays inside the record.
 */
package app.asn1.records;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.SequenceType;
import cmp.PkiStatusInfo;

public class CheckRecord extends SequenceType {

    /** @see #getSeqNo() seqNo*/
    private AsnInteger seqNo = new AsnInteger("sequenceNo");

    /** @see #getStatus() status*/
    private PkiStatusInfo status;

    /** @see #checks checks*/
    private CheckEntryList checks;

    public CheckRecord() {
        super();
        addComponent(seqNo);
        status = new PkiStatusInfo("status");
        addComponent(status);
        checks = new CheckEntryList();
        addComponent(checks);
        setIdentifier(CheckRecord.class.getName());
    }

    /**
     * A static method that returns the OID's value.
     * @return The check record OID.
     */
    public static ObjectIdentifier2 checkOid() {
        ObjectIdentifier2 ret = new ObjectIdentifier2();
        ret.setDotted("2.16.156.1.11000.5.14");
        return ret;
    }

    /**
     * Each call wraps the two strings in a new CheckEntry and appends it after the entries already
     * in the list.
     */
    public void addCheckEntry(String first, String second) {
        checks.addComponent(new CheckEntry("checkEntry", first, second));
    }

    public int getCheckCount() {
        return checks.getComponentCount();
    }

    /**
     * i is the position in the order entries were added or decoded; the cast holds because the
     * list's component class is CheckEntry.
     */
    public String getCheckFirstValue(int i) {
        return ((CheckEntry)checks.getComponent(i)).getFirstValue();
    }

    public String getCheckSecondValue(int i) {
        return ((CheckEntry)checks.getComponent(i)).getSecondValue();
    }

    public AsnInteger getSeqNo() {
        return seqNo;
    }

    public PkiStatusInfo getStatus() {
        return status;
    }
}
