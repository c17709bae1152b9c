/*
 * Models a choice between a UTC time and a generalized time, registered in that order; the getters
 * return the alternative objects themselves.
 */
package asn1;

import com.zentafen.security.asn1.Asn1UtcTime;
import com.zentafen.security.asn1.Choice;
import com.zentafen.security.asn1.GeneralizedTime;

public class TimeChoice extends Choice
{

	private Asn1UtcTime utcTime;

	private GeneralizedTime generalTime;

	public TimeChoice()
	{
		utcTime = new Asn1UtcTime("utcTime");
		addComponent(utcTime);
		generalTime = new GeneralizedTime("generalTime");
		addComponent(generalTime);
	}

	public GeneralizedTime getGeneralTime()
	{
		return generalTime;
	}

	public Asn1UtcTime getUtcTime()
	{
		return utcTime;
	}

	public TimeChoice(String identifier)
	{
		this();
		setIdentifier(identifier);
	}
}
