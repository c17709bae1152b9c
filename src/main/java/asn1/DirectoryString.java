/*
 * Models a choice among five string alternatives. Once one alternative is selected, getString
 * returns its value as plain text, and the getters expose each alternative object for direct use.
 */
package asn1;

import com.zentafen.security.asn1.PrintableStringType;
import com.zentafen.security.asn1.Asn1T61GbkString;
import com.zentafen.security.asn1.Asn1Utf8String;
import com.zentafen.security.asn1.BmpString;
import com.zentafen.security.asn1.Choice;
import com.zentafen.security.asn1.Utf8String;

public class DirectoryString extends Choice
{

	private Asn1Utf8String utf8String;

	private PrintableStringType printableString;

	private Utf8String ia5String;

	private Asn1T61GbkString t61String;

	private BmpString bmpString;

	public DirectoryString()
	{
		utf8String = new Asn1Utf8String("utf8String");
		addComponent(utf8String);
		printableString = new PrintableStringType("printableString");
		addComponent(printableString);
		ia5String = new Utf8String("ia5String");
		addComponent(ia5String);
		t61String = new Asn1T61GbkString("t61String");
		addComponent(t61String);
		bmpString = new BmpString("bmpString");
		addComponent(bmpString);
	}

	public String getString()
	{
		return (String) this.getActual().getValue();
	}

	public BmpString getBmpString()
	{
		return bmpString;
	}

	public Utf8String getIa5String()
	{
		return ia5String;
	}

	public PrintableStringType getPrintableString()
	{
		return printableString;
	}

	public Asn1T61GbkString getT61String()
	{
		return t61String;
	}

	public Asn1Utf8String getUtf8String()
	{
		return utf8String;
	}

	public DirectoryString(String identifier)
	{
		this();
		setIdentifier(identifier);
	}

}
