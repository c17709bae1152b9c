/*
 * Holds the fixed-size text fields of a device info record and turns each into a Java string.
 */
package kl.certdevice.bean;

import java.nio.charset.StandardCharsets;

/** SKF DEVINFO as SKF_GetDevInfo fills it (text fields are zero-padded byte arrays). */
public class DeviceInfo {
    private byte[] manufacturer = new byte[64];
    private byte[] issuer = new byte[64];
    private byte[] label = new byte[32];
    private byte[] serialNumber = new byte[32];
    private int devAuthAlgId;

    /**
     * Decodes only up to the first zero byte, as UTF-8, then trims. For example, the bytes "AB "
     * followed by zeros give "AB". A field with no zero byte is decoded in full.
     */
    private static String text(byte[] b) {
        int n = 0;
        while (n < b.length && b[n] != 0) n++;
        return new String(b, 0, n, StandardCharsets.UTF_8).trim();
    }

    public String getManufacturerToString() {
        return text(manufacturer);
    }

    public String getIssuerToString() {
        return text(issuer);
    }

    public String getLabelToString() {
        return text(label);
    }

    public String getSerialNumberToString() {
        return text(serialNumber);
    }

    public int getDevAuthAlgId() {
        return devAuthAlgId;
    }

    @Override
    public String toString() {
        return "DeviceInfo{manufacturer=" + getManufacturerToString() + ", issuer=" + getIssuerToString() + ", label="
                + getLabelToString() + ", serialNumber=" + getSerialNumberToString() + ", devAuthAlgId=" + devAuthAlgId + "}";
    }
}
