/*
 * Models a choice among four text alternatives, each added in the constructor. getText returns the
 * value of whichever alternative is currently chosen.
 */
package asn1;

import com.zentafen.security.asn1.Asn1Utf8String;
import com.zentafen.security.asn1.Asn1VisibleGbkString;
import com.zentafen.security.asn1.BmpString;
import com.zentafen.security.asn1.Choice;
import com.zentafen.security.asn1.Utf8String;

/**
 * 类型DisplayText
 *
 */
public class DisplayText extends Choice
{
	public DisplayText()
	{
		// The alternative identified as ia5String is built as a Utf8String element, a different
		// class from the Asn1Utf8String used for utf8String.
		ia5String = new Utf8String(I_IA5STRING);
		addComponent(ia5String);
		bmpString = new BmpString(I_BMPSTRING);
		addComponent(bmpString);
		visibleString = new Asn1VisibleGbkString(I_VISIBLESTRING);
		addComponent(visibleString);
		utf8String = new Asn1Utf8String(I_UTF8STRING);
		addComponent(utf8String);
	}

	/**
	 * 获取实际的字符串文本
	 */
	public String getText()
	{
		// Relies on an alternative having been chosen and on its value being a String; otherwise
		// the cast fails.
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

	public Asn1Utf8String getUtf8String() {
		return utf8String;
	}

	public Asn1VisibleGbkString getVisibleString() {
		return visibleString;
	}
	
	private Utf8String ia5String;
	private BmpString bmpString;
	private Asn1VisibleGbkString visibleString;
	private Asn1Utf8String utf8String;

	private static final String I_IA5STRING = "ia5String";
	private static final String I_BMPSTRING = "bmpString";
	private static final String I_VISIBLESTRING = "visibleString";
	private static final String I_UTF8STRING = "utf8String";

	public DisplayText(String identifier)
	{
		this();
		setIdentifier(identifier);
	}
}
