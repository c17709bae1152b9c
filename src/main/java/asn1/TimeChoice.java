package asn1;

import com.zentafen.security.asn1.Asn1UtcTime;
import com.zentafen.security.asn1.Choice2;
import com.zentafen.security.asn1.GeneralizedTime2;

public class TimeChoice extends Choice2
{

	private Asn1UtcTime utcTime;

	private GeneralizedTime2 generalTime;

	/**
	 * Members are created in the order utcTime, then generalTime, each named after its field.
	 */
	public TimeChoice()
	{
		utcTime = new Asn1UtcTime("utcTime");
		addComponent(utcTime);
		generalTime = new GeneralizedTime2("generalTime");
		addComponent(generalTime);
	}

	public GeneralizedTime2 getGeneralTime()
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
