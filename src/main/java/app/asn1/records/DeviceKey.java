package app.asn1.records;

import com.zentafen.security.asn1.Asn1TypedSequenceOf;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.OctetStringType;

public class DeviceKey extends Asn1TypedSequenceOf {

    /** @see #getDevice() device*/
    private OctetStringType device;

    /**
     * Instantiates an empty structure.
     */
    public DeviceKey() {
        // A SEQUENCE OF octet strings that starts with one optional element named "device".
        super();
        setComponentClass(OctetStringType.class);
        device = new OctetStringType("device");
        device.setOptional(true);
        addComponent(device);
    }

    /**
     * A static method that returns the OID's value.
     * @return The device key OID.
     */
    public static ObjectIdentifier2 deviceOid() {
        ObjectIdentifier2 ret = new ObjectIdentifier2();
        ret.setDotted("2.16.156.1.11000.4.1");
        return ret;
    }

    /**
     * Returns the optional device value.
     *
     * @return The device value */
    public OctetStringType getDevice() {
        return device;
    }

    /** Instantiates a structure that only carries the supplied tag field name. */
    @SuppressWarnings("UnusedDeclaration")
    public DeviceKey(String tagName) {
        // Calls this(), so the component class is set and the device element is added before the
        // tag field name is applied.
        this();
        setIdentifier(tagName);
    }
}
