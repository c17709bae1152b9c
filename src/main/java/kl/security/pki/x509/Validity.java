package kl.security.pki.x509;

import kl.security.asn1.Sequence;

/**
 * Holds the specified period that the certificate is valid.
 */
public class Validity extends Sequence
{
	/** First date of validation. */
	private Time mNotBefore = new Time("notBefore");

	/** Last date of validation. */
	private Time mNotAfter;

	/**
	 * Creates a Validity object.
	 */
	public Validity()
	{
		// notBefore is added before notAfter; both are Time choices, so each may hold a UTC or a
		// generalized time.
		this.addComponent(mNotBefore);

		mNotAfter = new Time("notAfter");
		this.addComponent(mNotAfter);
	}

	/**
	 * Gets not after date.
	 * @return not after.
	 */
	public Time getNotAfter()
	{
		return mNotAfter;
	}

	/**
	 * Gets not before date.
	 * @return not before.
	 */
	public Time getNotBefore()
	{
		return mNotBefore;
	}

	/**
		 * Creates Validity object.
		 * @param identifier the identifier
		 */
		public Validity(String identifier)
		{
			this();
			this.setIdentifier(identifier);
		}
}
