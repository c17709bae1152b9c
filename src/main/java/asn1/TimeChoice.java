package asn1;

import com.zentafen.security.asn1.i0_2;
import com.zentafen.security.asn1.o_2;
import com.zentafen.security.asn1.w_2;

public class TimeChoice extends o_2
{

	private i0_2 utcTime;

	private w_2 generalTime;

	/**
	 * Members are created in the order utcTime, then generalTime, each named after its field.
	 */
	public TimeChoice()
	{
		utcTime = new i0_2("utcTime");
		I(utcTime);
		generalTime = new w_2("generalTime");
		I(generalTime);
	}

	public w_2 getGeneralTime()
	{
		return generalTime;
	}

	public i0_2 getUtcTime()
	{
		return utcTime;
	}

	public TimeChoice(String identifier)
	{
		this();
		setIdentifier(identifier);
	}
}
