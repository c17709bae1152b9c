package asn1;

import com.zentafen.security.asn1.b0_2;
import com.zentafen.security.asn1.g0_2;
import com.zentafen.security.asn1.j0_2;
import com.zentafen.security.asn1.m_2;
import com.zentafen.security.asn1.o_2;
import com.zentafen.security.asn1.x_2;

public class DirectoryString extends o_2
{

	private j0_2 utf8String;

	private b0_2 printableString;

	private x_2 ia5String;

	private g0_2 t61String;

	private m_2 bmpString;

	/**
	 * Five string alternatives, each named after its field; the getters return these same
	 * instances.
	 */
	public DirectoryString()
	{
		utf8String = new j0_2("utf8String");
		I(utf8String);
		printableString = new b0_2("printableString");
		I(printableString);
		ia5String = new x_2("ia5String");
		I(ia5String);
		t61String = new g0_2("t61String");
		I(t61String);
		bmpString = new m_2("bmpString");
		I(bmpString);
	}

	/**
	 * The cast throws ClassCastException if getValue() yields a non-String; a null result comes
	 * back as null.
	 */
	public String getString()
	{
		return (String) this.Z().getValue();
	}

	public m_2 getBmpString()
	{
		return bmpString;
	}

	public x_2 getIa5String()
	{
		return ia5String;
	}

	public b0_2 getPrintableString()
	{
		return printableString;
	}

	public g0_2 getT61String()
	{
		return t61String;
	}

	public j0_2 getUtf8String()
	{
		return utf8String;
	}

	public DirectoryString(String identifier)
	{
		this();
		setIdentifier(identifier);
	}

}
