/*
 * Wraps a bit string as a set of named key-usage flags. Each getter and setter reads or writes one
 * fixed bit position from 0 to 8. toString lists the names of the set flags in bit order, followed
 * by the base bit-string text in parentheses.
 */
package asn1;

public class KeyUsage extends com.zentafen.security.asn1.BitString
{
    public KeyUsage()
    {
        super();
    }
    
    public boolean isCrlSign()
    {
        return getBit(6);
    }

    public boolean isDataEncipherment()
    {
        return getBit(3);
    }

    public boolean isDecipherOnly()
    {
        // Bit 8 is read only when the bit length is greater than 8; with 8 bits or fewer this
        // reports false without reading it.
        if (getBitLength() > 8)
        {
                return getBit(8);
        }
        return false;
    }

    public boolean isDigitalSignature()
    {
        return getBit(0);
    }

    public boolean isEncipherOnly()
    {
        return getBit(7);
    }

    public boolean isKeyAgreement()
    {
        return getBit(4);
    }

    public boolean isKeyCertSign()
    {
        return getBit(5);
    }

    public boolean isKeyEncipherment()
    {
        return getBit(2);
    }

    public boolean isNonRepudiation()
    {
        return getBit(1);
    }

    public void setCrlSign(boolean value)
    {
        setBit(6, value);
    }

    public void setDataEncipherment(boolean value)
    {
        setBit(3, value);
    }

    public void setDecipherOnly(boolean value)
    {
        // Bit 8 is the only position that isDecipherOnly guards with a length check before
        // reading.
        setBit(8, value);
    }

    public void setDigitalSignature(boolean value)
    {
        setBit(0, value);
    }

    public void setEncipherOnly(boolean value)
    {
        setBit(7, value);
    }

    public void setKeyAgreement(boolean value)
    {
        setBit(4, value);
    }

    public void setKeyCertSign(boolean value)
    {
        setBit(5, value);
    }

    public void setKeyEncipherment(boolean value)
    {
        setBit(2, value);
    }

    public void setNonRepudiation(boolean value)
    {
        setBit(1, value);
    }

    public String toString()
    {
        StringBuffer strBuf;

        strBuf = new StringBuffer();

        // The checks run from bit 0 to bit 8, so the names appear in that order, each followed by
        // a space.
        if (isDigitalSignature())
        {
            strBuf.append("DigitalSignature ");
        }
        if (isNonRepudiation())
        {
            strBuf.append("NonRepudiation ");
        }
        if (isKeyEncipherment())
        {
            strBuf.append("KeyEncipherment ");
        }
        if (isDataEncipherment())
        {
            strBuf.append("DataEncipherment ");
        }
        if (isKeyAgreement())
        {
            strBuf.append("KeyAgreement ");
        }
        if (isKeyCertSign())
        {
            strBuf.append("KeyCertSign ");
        }
        if (isCrlSign())
        {
            strBuf.append("CRLSign ");
        }
        if (isEncipherOnly())
        {
            strBuf.append("EncipherOnly ");
        }

        if (isDecipherOnly())
        {
            strBuf.append("DecipherOnly ");
        }
        
        // For example, with bits 0 and 5 set the result is "DigitalSignature KeyCertSign ("
        // followed by the base text and ")".
        strBuf.append("(").append(super.toString()).append(")");
        return strBuf.toString();
    }
    
    public KeyUsage(String elementIdentifier)
    {
        this();
        setIdentifier(elementIdentifier);
    }
}
