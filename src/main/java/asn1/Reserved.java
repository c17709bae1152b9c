/*
 * Declares an empty class whose only member is a public no-argument constructor.
 */
package asn1;

public class Reserved
{

    public Reserved()
    {
    }
}
