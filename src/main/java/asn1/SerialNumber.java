/*
 * Adds only constructors to Utf8String; the second one also sets an identifier.
 */
package asn1;

import com.zentafen.security.asn1.Utf8String;

public class SerialNumber extends Utf8String
{
    public SerialNumber()
    {
    }
    public SerialNumber(String id)
    {
        this();
        setIdentifier(id);
    }
}
