/*
 * Holds revoked-certificate entries in a mixed list. An entry whose serial number is still at its
 * default value is kept as a RevokedCertificate object; any other entry is kept as its encoded
 * bytes through addBytes. Both addTyped and decodeTyped apply this split. For byte entries,
 * getComponent decodes a new RevokedCertificate on every read, so changes to the returned object
 * do not alter the stored bytes unless it is written back with setComponent. The other overrides
 * only forward to the superclass.
 */
package asn1;

import java.util.Vector;

import com.zentafen.security.asn1.Asn1EncodeException;
import com.zentafen.security.asn1.Asn1Element;
import com.zentafen.security.asn1.Asn1Exception;
import com.zentafen.security.asn1.Asn1Header;
import com.zentafen.security.asn1.Asn1InputStream;
import com.zentafen.security.asn1.Asn1Object;

public class LazyRevokedCertificates extends RevokedCertificates
{
    public void addComponent(Asn1Element componentValue)
    {
        super.addComponent(componentValue);
    }
    public Asn1Element getComponent(int index)
    {
    	// components is the inherited Vector; each element is either a RevokedCertificate or a
    	// byte array, and the cast below relies on that.
    	Object tmp = components.elementAt(index);
    	if(tmp instanceof RevokedCertificate)
    	{        	
    		return (Asn1Element) tmp;
    	}
    	else
    	{
    		// 以编码形式保存的条目在读取时解码
    		Asn1Object obj = new RevokedCertificate("revokedCertificate");
    		// A decode failure is only printed; the caller still receives the object in whatever
    		// state decode left it.
    		try {
				obj.decode((byte[]) tmp);
			} catch (Asn1Exception e) {
				e.printStackTrace();
			}
    		
    		return obj;    		
    	}
    }
    
    public int indexOfComponent(Asn1Element componentValue)
    {
        return super.indexOfComponent(componentValue);
    }
    public void setComponent(Asn1Element componentValue, int index)
    {
        super.setComponent(componentValue, index);
    }

    public void addTyped(Asn1Element componentValue, Class componentClass)
    {
        // Rejects a missing class, and any value not of that class, before touching the list, so a
        // bad call leaves the contents unchanged.
        if (componentClass == null)
        {
            throw new IllegalStateException("SEQUENCE/SET OF must have a " +
                "component class specified.");
        }
        if (!componentClass.isInstance(componentValue))
        {
            throw new IllegalArgumentException("tried to add " +
                componentValue.getClass().getName() + " to " +
                getIdentifier() +
                " SEQUENCE/SET OF " + componentClass.getName());
        }
        // Names the entry after the list and its position; for example, a list named
        // "revokedCertificates" holding 3 entries names the new one "revokedCertificates-3".
        componentValue.setIdentifier(getIdentifier() +
            "-" + getComponentCount());
        
		// This cast requires componentClass to be RevokedCertificate or a subclass; any other
		// class passes the isInstance check but fails here with ClassCastException.
		if (((RevokedCertificate) componentValue)
				.getCertificateSerialNumber().isDefaultValue())
		{
            // The inherited vector is created on first use when no entry has been stored yet.
            if (components == null)
            {
                components = new Vector();
            }
            components.addElement(componentValue);
			
		}
		else
		{
			try {
				// If encoding fails, the entry is not stored and an unchecked exception is thrown.
				super.addBytes(componentValue.encode());
			} catch (Asn1EncodeException e) {
				throw new IllegalArgumentException("could not encode " +
					componentValue.getClass().getName() + " for " +
					getIdentifier(), e);
			}
		}        
    }
    public byte[] concatenate(Vector components)
    {
        return super.concatenate(components);
    }
    /**
     * Reads elements until the stream reaches limit. Each header is peeked with mark and reset, so
     * the whole element, header included, is then decoded from the same position. A tag mismatch
     * aborts with Asn1Exception. Decoded entries follow the same default-serial split as addTyped
     * but skip its naming and type checks, and an entry whose re-encoding fails is printed and
     * dropped.
     */
    public void decodeTyped(Asn1InputStream in,
        int limit, Class componentClass) throws Asn1Exception
    {
        Asn1Header header;
        Asn1Element element;

        try
        {
            header = new Asn1Header();
            while (!in.isAtLimit(limit))
            {
                in.mark(0);
                header.parseHeader(in);
                in.reset();
                element =
                    (Asn1Element)componentClass.newInstance();
                if (!element.matchesTag(header))
                {
                    throw new Asn1Exception("wrong type for SEQUENCE/SET " +
                        "OF.  expected " +
                        Asn1Object.universalTagName(element.getTagNumber()) +
                        ", got " +
                        Asn1Object.universalTagName(header.getTagNumber()));
                }
                element.decodeFrom(in);
                if (((RevokedCertificate) element)
        				.getCertificateSerialNumber().isDefaultValue())
        				{
        					addComponent(element);
        				}
        				else
        				{
        					try {
        						addBytes(element.encode());
        					} catch (Asn1EncodeException e) {
        						e.printStackTrace();
        					}
        				}  
            }
            in.verifyConsumed(limit);
        }
        catch (InstantiationException e)
        {
            throw new Asn1Exception("problem with class passed to " +
                "AbstractStructuredObject.decodeContentsConstructed()", e);
        }
        catch (IllegalAccessException e)
        {
            throw new Asn1Exception("problem with class passed to " +
                "AbstractStructuredObject.decodeContentsConstructed()", e);
        }
    }
    public Vector encodeComponents() throws Asn1EncodeException
    {
        return super.encodeComponents();
    }
    public byte[] encode() throws Asn1EncodeException
    {
        return super.encode();
    }
    public byte[] encodeContent() throws Asn1EncodeException
    {
        return super.encodeContent();
    }
    
   
    
    public LazyRevokedCertificates()
    {
        super();
    }
    
    public LazyRevokedCertificates(String elementIdentifier)
    {
        this();
        setIdentifier(elementIdentifier);
    }

}
