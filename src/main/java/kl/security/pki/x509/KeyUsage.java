/*
 * Bit-string view of key usage flags. Each getter and setter reads or writes one fixed bit of the
 * inherited BitString, from digital signature at bit 0 through decipher-only at bit 8, and
 * toString turns the set bits into names.
 */
package kl.security.pki.x509;

import kl.security.asn1.BitString;

/**
 * Bit string describing the usage of the key.
 */
public class KeyUsage extends BitString {
    public KeyUsage() {
    }

    public boolean isCRLSign() {
        return getBit(6);
    }

    public boolean isDataEncipherment() {
        return getBit(3);
    }

    /**
     * Bit 8 lies past the first byte, so this checks the bit count first. For a value of 8 bits or
     * fewer it returns false without calling getBit(8); a 7-bit value, for example, gives false.
     */
    public boolean isDecipherOnly() {
        if(getBitCount() > 8) {
            return getBit(8);
        } else {
            return false;
        }
    }

    public boolean isDigitalSignature() {
        return getBit(0);
    }

    public boolean isEncipherOnly() {
        return getBit(7);
    }

    public boolean isKeyAgreement() {
        return getBit(4);
    }

    public boolean isKeyCertSign() {
        return getBit(5);
    }

    public boolean isKeyEncipherment() {
        return getBit(2);
    }

    public boolean isNonRepudiation() {
        return getBit(1);
    }

    public void setCRLSign(boolean isSet) {
        setBit(6, isSet);
    }

    public void setDataEncipherment(boolean isSet) {
        setBit(3, isSet);
    }

    /**
     * Unlike isDecipherOnly, this writes bit 8 without checking the current bit count.
     */
    public void setDecipherOnly(boolean isSet) {
        setBit(8, isSet);
    }

    public void setDigitalSignature(boolean isSet) {
        setBit(0, isSet);
    }

    public void setEncipherOnly(boolean isSet) {
        setBit(7, isSet);
    }

    public void setKeyAgreement(boolean isSet) {
        setBit(4, isSet);
    }

    public void setKeyCertSign(boolean isSet) {
        setBit(5, isSet);
    }

    public void setKeyEncipherment(boolean isSet) {
        setBit(2, isSet);
    }

    public void setNonRepudiation(boolean isSet) {
        setBit(1, isSet);
    }

    /**
     * Appends one name and a trailing space for each set flag, in bit order 0 to 8, then the
     * superclass text in parentheses. With bits 0 and 5 set the result starts "DigitalSignature
     * KeyCertSign (", and with no flags set only the parenthesised part remains.
     */
    public String toString() {
        StringBuffer s = new StringBuffer();
        if(this.isDigitalSignature()) {
            s.append("DigitalSignature ");
        }

        if(this.isNonRepudiation()) {
            s.append("NonRepudiation ");
        }

        if(this.isKeyEncipherment()) {
            s.append("KeyEncipherment ");
        }

        if(this.isDataEncipherment()) {
            s.append("DataEncipherment ");
        }

        if(this.isKeyAgreement()) {
            s.append("KeyAgreement ");
        }

        if(this.isKeyCertSign()) {
            s.append("KeyCertSign ");
        }

        if(this.isCRLSign()) {
            s.append("CRLSign ");
        }

        if(this.isEncipherOnly()) {
            s.append("EncipherOnly ");
        }

        if(this.isDecipherOnly()) {
            s.append("DecipherOnly ");
        }

        s.append("(").append(super.toString()).append(")");
        return s.toString();
    }

	/**
	 * Builds the same empty flag set as the no-argument constructor and sets the given name as its
	 * ASN.1 identifier.
	 */
	public KeyUsage(String name) {
		this();
		setIdentifier(name);
	}

}
