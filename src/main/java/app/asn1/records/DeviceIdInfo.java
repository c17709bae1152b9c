package app.asn1.records;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.PrintableStringType;
import com.zentafen.security.asn1.SequenceType;

/**
 * This sequence identifies a device by its id and up to three optional printable strings.
 */
public class DeviceIdInfo extends SequenceType {

    /** @see #getDeviceId() deviceId*/
    private AsnInteger deviceId = new AsnInteger("deviceId");
    /** @see #getFirstField() firstField*/
    private PrintableStringType firstField;
    /** @see #getSecondField() secondField*/
    private PrintableStringType secondField;
    /** @see #getThirdField() thirdField*/
    private PrintableStringType thirdField;

    /**
     * Instantiates an empty structure.
     */
    public DeviceIdInfo() {
        super();
        // deviceId is required and comes first. The three strings follow it, and each is optional.
        addComponent(deviceId);
        // All three strings share the identifier "PrintableString". Only their position and the
        // getters distinguish them.
        firstField = new PrintableStringType("PrintableString");
        firstField.setOptional(true);
        addComponent(firstField);
        secondField = new PrintableStringType("PrintableString");
        secondField.setOptional(true);
        addComponent(secondField);
        thirdField = new PrintableStringType("PrintableString");
        thirdField.setOptional(true);
        addComponent(thirdField);
    }

    /**
     * A static method that returns the OID's value.
     * @return The device id info OID.
     */
    public static ObjectIdentifier2 deviceOid() {
        ObjectIdentifier2 ret = new ObjectIdentifier2();
        ret.setDotted("2.16.156.1.11000.4.2");
        return ret;
    }

    public PrintableStringType getThirdField() {
        return thirdField;
    }

    public AsnInteger getDeviceId() {
        return deviceId;
    }

    public PrintableStringType getSecondField() {
        return secondField;
    }

    public PrintableStringType getFirstField() {
        return firstField;
    }

    /** Instantiates an empty structure with the supplied tag field name. */
    @SuppressWarnings("UnusedDeclaration")
    public DeviceIdInfo(String tagName) {
        // this() runs first so that all four components exist before the identifier is set.
        this();
        setIdentifier(tagName);
    }
}
