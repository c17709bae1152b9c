package kl.security.asn1;

/**
	Can be used for Unicode character strings of the Basic Multilingual
	Plane, encoded as big-endian UTF-16.
*/
public class BMPString extends AbstractCharacterString
{
	public BMPString()
	{
		super();
		setType(30);
	}
	public BMPString(String id) { this(); setIdentifier(id); }


	/**
	 * two octets per BMP character, high byte first, with no byte order mark.
	 */
	public String getCharacterEncoding() { return "UTF-16BE"; }

	/*
		every string is accepted.
	*/
	public boolean validateString(String candidate) { return true; }
}
