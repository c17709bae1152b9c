package asn1;

import com.zentafen.security.asn1.Asn1TypedSetOf;
import com.zentafen.security.asn1.SequenceType;
import names.AttributeNames;

public class AttributeTypeAndValues extends SequenceType
{
	/**
	 * The values set holds AttributeValue elements and must contain at least one.
	 */
	public AttributeTypeAndValues()
	{
		type = new AttributeType(P_TYPE);
		addComponent(type);
		values = new Asn1TypedSetOf(P_VALUES);
		values.setComponentClass(AttributeValue.class);
		values.setMinCount(1);
		addComponent(values);
	}

	/**
	 * @return the type
	 */
	public AttributeType getType() {
		return type;
	}

	/**
	 * @return the values
	 */
	public Asn1TypedSetOf getValues() {
		return values;
	}

	private AttributeType type;
	private Asn1TypedSetOf values;

	private static final String P_TYPE = "type";
	private static final String P_VALUES = "values";

	@Override
	public String toString()
	{
		// Output is the type name, "=", then each value's text separated by commas; two values
		// print as name=a,b.
		StringBuffer result = new StringBuffer();
		
		String typeName = AttributeNames.getTypeName(this.type);
		result.append(typeName);
		result.append("=");
		
		for ( int i = 0; i < values.getComponentCount(); i++)
		{
			if (i > 0 ) result.append(",");
			// The cast relies on the set's component class being AttributeValue.
			result.append(((AttributeValue)values.getComponent(i)).toString());
		}

		return result.toString();
		
	}
	public AttributeTypeAndValues(String identifier)
	{
		this();
		setIdentifier(identifier);
	}
}
