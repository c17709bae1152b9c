/*
 * Models a certificate-style extension with three parts: an OID, an optional criticality flag with
 * a default of false, and an octet string. The octet string carries the extension's own encoding.
 * setExtensionValue turns any ASN.1 element into that octet string content.
 */
package asn1;

import com.zentafen.security.asn1.Asn1BinaryValue;
import com.zentafen.security.asn1.Asn1Boolean;
import com.zentafen.security.asn1.Asn1Element;
import com.zentafen.security.asn1.Asn1EncodeException;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;

public class Extension extends SequenceType
{
	public Extension()
	{
		extnID = new ObjectIdentifier2(I_EXTNID);
		addComponent(extnID);
		critical = new Asn1Boolean(I_CRITICAL);
		critical.setOptional(true);
		// The flag is optional and carries a default value of false.
		critical.setDefaultValue(new Boolean(false));
		addComponent(critical);
		extnValue = new OctetStringType(I_EXTNVALUE);
		addComponent(extnValue);
	}

	private static final String I_CRITICAL = "critical";
	private static final String I_EXTNID = "extnID";
	private static final String I_EXTNVALUE = "extnValue";
	private static final String I_EXTENSIONASNOBJECTVALUE = "extensionAsnObjectValue";
	private Asn1Boolean critical;
	private ObjectIdentifier2 extnID;
	private OctetStringType extnValue;

	public Asn1Boolean getCriticalElement()
	{
		return critical;
	}

	public Boolean isCritical()
	{
		// Casts the flag's value, so it depends on the element holding a Boolean.
		return (Boolean) critical.getValue();
	}

	public ObjectIdentifier2 getExtnId()
	{
		return extnID;
	}

	public OctetStringType getExtnValueElement()
	{
		return extnValue;
	}

	/**
	 * 获取扩展内容的二进制内容值
	 */
	public byte[] getExtnValue()
	{
		return(byte[]) extnValue.getValue();
	}

	public void setExtnValue(byte[] bytes)
	{
		getExtnValueElement().setValue(bytes);
	}

	public void setExtensionValue(Asn1Element element) throws Asn1EncodeException
	{
		// The element is encoded first. An encoding failure surfaces as Asn1EncodeException before
		// extnValue is touched.
		byte[] der = element.encode();
		Asn1BinaryValue binaryValue = new OctetStringType(I_EXTENSIONASNOBJECTVALUE);
		binaryValue.setValue(der);
		// A temporary octet string holds the encoded bytes. Its state is then copied into the
		// existing extnValue component, rather than replacing that component object.
		getExtnValueElement().copyFrom(binaryValue);
	}

	public Extension(String identifier)
	{
		this();
		setIdentifier(identifier);
	}
}
