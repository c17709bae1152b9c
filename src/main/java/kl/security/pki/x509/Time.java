package kl.security.pki.x509;

import kl.security.asn1.Choice;
import kl.security.asn1.GeneralizedTime;
import kl.security.asn1.UTCTime;

/**
 * Holds the time information, either utc time or generalized time.
 */
public class Time extends Choice
{
	/** Universal time. */
	private UTCTime mUTCTime = new UTCTime("utcTime");

	/** General time. */
	private GeneralizedTime mGeneralizedTime;

	/**
	 * Creates a Time object.
	 */
	public Time()
	{
		// Both alternatives are registered with the Choice, UTC time first, and the getters return
		// the alternatives themselves rather than copies.
		this.addComponent(mUTCTime);

		mGeneralizedTime = new GeneralizedTime("generalTime");
		this.addComponent(mGeneralizedTime);
	}

	/**
	 * Gets generalized time.
	 * @return the generalized time.
	 */
	public GeneralizedTime getGeneralizedTime()
	{
		return mGeneralizedTime;
	}

	/**
	 * Gets utc time.
	 * @return the utc time.
	 */
	public UTCTime getUTCTime()
	{
		return mUTCTime;
	}

	/**
		 * Creates Time object.
		 * @param identifier the identifier
		 */
		public Time(String identifier)
		{
			this();
			this.setIdentifier(identifier);
		}
}
