/*
 * Bit-string view of certificate type flags. Each getter and setter maps one name to a fixed bit
 * of the inherited BitString, from sslClient at bit 0 up to objectSigningCA at bit 7, and toString
 * turns the set bits into names.
 */
package kl.security.pki.x509;

import kl.security.asn1.BitString;

/**
 * Bit string describing certificate type (ssl, S/MIME, CA, ...).
 */
public class NetscapeCertType extends BitString {
    public NetscapeCertType() {
    }

    public boolean isObjectSigning() {
        return getBit(3);
    }

    public boolean isObjectSigningCA() {
        return getBit(7);
    }

    /**
     * Bit 4 has no named type here and is exposed only as reserved, yet toString still lists it
     * when set.
     */
    public boolean isReserved() {
        return getBit(4);
    }

    public boolean isS_mime() {
        return getBit(2);
    }

    public boolean isS_mimeCA() {
        return getBit(6);
    }

    public boolean isSslCA() {
        return getBit(5);
    }

    public boolean isSslClient() {
        return getBit(0);
    }

    public boolean isSslServer() {
        return getBit(1);
    }

    public void setObjectSigning(boolean isSet) {
        setBit(3, isSet);
    }

    public void setObjectSigningCA(boolean isSet) {
        setBit(7, isSet);
    }

    public void setReserved(boolean isSet) {
        setBit(4, isSet);
    }

    public void setS_mime(boolean isSet) {
        setBit(2, isSet);
    }

    public void setS_mimeCA(boolean isSet) {
        setBit(6, isSet);
    }

    public void setSslCA(boolean isSet) {
        setBit(5, isSet);
    }

    public void setSslClient(boolean isSet) {
        setBit(0, isSet);
    }

    public void setSslServer(boolean isSet) {
        setBit(1, isSet);
    }

    /**
     * Appends a name and a trailing space for each set bit in order 0 to 7, then the superclass
     * text in parentheses. With bits 1 and 5 set the output starts "sslServer sslCA (". No bit
     * count is checked; every read goes straight to getBit.
     */
    public String toString() {
        StringBuffer s = new StringBuffer();
        if(this.isSslClient()) {
            s.append("sslClient ");
        }

        if(this.isSslServer()) {
            s.append("sslServer ");
        }

        if(this.isS_mime()) {
            s.append("s_mime ");
        }

        if(this.isObjectSigning()) {
            s.append("objectSigning ");
        }

        if(this.isReserved()) {
            s.append("reserved ");
        }

        if(this.isSslCA()) {
            s.append("sslCA ");
        }

        if(this.isS_mimeCA()) {
            s.append("s_mimeCA ");
        }

        if(this.isObjectSigningCA()) {
            s.append("objectSigningCA ");
        }

        s.append("(").append(super.toString()).append(")");
        return s.toString();
    }

	public NetscapeCertType(String name) {
		this();
		setIdentifier(name);
	}

}
