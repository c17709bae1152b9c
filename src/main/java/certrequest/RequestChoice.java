/*
 * Holds a sequence of KeyRequestSet elements that must have at least one entry.
 */
package certrequest;

import com.zentafen.security.asn1.Asn1TypedSequenceOf;

public class RequestChoice extends Asn1TypedSequenceOf
{
	public RequestChoice()
	{
		this.setComponentClass(KeyRequestSet.class);
		this.setMinCount(1);
	}
	
	public RequestChoice(String name)
	{
		this();
		this.setIdentifier(name);
	}

}
