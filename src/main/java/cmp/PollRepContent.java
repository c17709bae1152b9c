/*
 * Holds any number of PollRepEntry elements, with the element type fixed by setComponentClass.
 */
package cmp;

import com.zentafen.security.asn1.Asn1TypedSequenceOf;

/**
 * PollRepContent ::= SEQUENCE of PollRepEntry
 */
public class PollRepContent extends Asn1TypedSequenceOf
{
	public PollRepContent()
	{
		setComponentClass( PollRepEntry.class );
	}
	
	public PollRepContent(String identifier)
	{
		this();
		setIdentifier( identifier );
	}
}
