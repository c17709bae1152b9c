package pkcs12;

import com.zentafen.security.asn1.Asn1Any;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.SequenceType;

/**
 * SecretBag ::= SEQUENCE {
 *	secretTypeId OBJECT IDENTIFIER,
 *	secretValue [0] EXPLICIT ANY DEFINED BY secretTypeId
 * }
 */
public class SecretBag extends SequenceType
{
	/**
	 * secretTypeId: ObjectIdentifier2
	 */
	private ObjectIdentifier2 secretTypeIdAttribute;

	/**
	 * secretValue: [0] EXPLICIT ANY
	 */
	private Asn1Any secretValueAttribute;
	
	public SecretBag()
	{
		super();

		// secretTypeId
		secretTypeIdAttribute = new ObjectIdentifier2("secretTypeId");
		addComponent(secretTypeIdAttribute);
		
		// secretValue: [0] EXPLICIT ANY
		secretValueAttribute = new Asn1Any("secretValue");
		secretValueAttribute.setTag(128, 0, 2, false);
		addComponent(secretValueAttribute);
	}

	public ObjectIdentifier2 getSecretTypeId()
	{
		return secretTypeIdAttribute;
	}

	public Asn1Any getSecretValue()
	{
		return secretValueAttribute;
	}

	public SecretBag(String identifier)
	{
		this();
		setIdentifier(identifier);
	}
}
