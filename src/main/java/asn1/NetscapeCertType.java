/*
 * Gives names to eight single-bit flags of a bit string, mapping each one to a fixed index with a
 * matching getter and setter. Every read and write goes straight to the inherited getBit and
 * setBit, so the class keeps no state of its own. toString turns the set flags into readable text
 * ahead of the inherited form of the value.
 */
package asn1;

/**
 * Certificate type flags run from sslClient at bit 0 to objectSigningCA at bit 7, all within the
 * first byte.
 */
public class NetscapeCertType extends com.zentafen.security.asn1.BitString
{
    public NetscapeCertType()
    {
        super();
    }
    
    public boolean isObjectSigning()
    {
        return getBit(3);
    }

    public boolean isObjectSigningCA()
    {
        return getBit(7);
    }
    
    /**
     * Bit 4 has no named use beyond "reserved".
     */
    public boolean isReserved()
    {
        return getBit(4);
    }
    
    public boolean isSMime()
    {
        return getBit(2);
    }

    public boolean isSMimeCA()
    {
        return getBit(6);
    }
    
    public boolean isSslCA()
    {
        return getBit(5);
    }
    
    public boolean isSslClient()
    {
        return getBit(0);
    }
    
    public boolean isSslServer()
    {
        return getBit(1);
    }
    
    public void setObjectSigning(boolean value)
    {
        setBit(3, value);
    }

    public void setObjectSigningCA(boolean value)
    {
        setBit(7, value);
    }
    
    public void setReserved(boolean value)
    {
        setBit(4, value);
    }
    
    public void setSMime(boolean value)
    {
        setBit(2, value);
    }

    public void setSMimeCA(boolean value)
    {
        setBit(6, value);
    }
    
    public void setSslCA(boolean value)
    {
        setBit(5, value);
    }
    
    public void setSslClient(boolean value)
    {
        setBit(0, value);
    }
    
    public void setSslServer(boolean value)
    {
        setBit(1, value);
    }

    /**
     * Same format as KeyUsage: the set flags in bit order, each with a trailing space, then the
     * raw value in parentheses.
     */
    public String toString()
    {
        StringBuffer strBuf;

        strBuf = new StringBuffer();

        // Flags are tested from bit 0 upward, so with bits 1 and 5 set the text starts "sslServer
        // sslCA " before the raw value.
        if (isSslClient())
        {
            strBuf.append("sslClient ");
        }
        if (isSslServer())
        {
            strBuf.append("sslServer ");
        }
        if (isSMime())
        {
            // Both S/MIME flags print with an underscore, as "s_mime" and "s_mimeCA", not as the
            // method names spell them.
            strBuf.append("s_mime ");
        }
        if (isObjectSigning())
        {
            strBuf.append("objectSigning ");
        }
        if (isReserved())
        {
            strBuf.append("reserved ");
        }
        if (isSslCA())
        {
            strBuf.append("sslCA ");
        }
        if (isSMimeCA())
        {
            strBuf.append("s_mimeCA ");
        }
        if (isObjectSigningCA())
        {
            strBuf.append("objectSigningCA ");
        }
        
        // With no flag set, the result is only the parenthesised raw value.
        strBuf.append("(").append(super.toString()).append(")");
        return strBuf.toString();
    }
    
    /**
     * The identifier is applied only after the default constructor has run.
     */
    public NetscapeCertType(String elementIdentifier)
    {
        this();
        setIdentifier(elementIdentifier);
    }
}
