package asn1;

import com.zentafen.security.asn1.GeneralizedTime;
import com.zentafen.security.asn1.SequenceType;

/**
 * 类型UtcValidity
 *
 */
public class UtcValidity extends SequenceType
{
	/**
	 * Both bounds are untagged GeneralizedTime elements, encoded notBefore first; the class name
	 * does not change the time type used.
	 */
	public UtcValidity()
	{
		notBefore = new GeneralizedTime(I_NOTBEFORE);
		addComponent(notBefore);
		notAfter = new GeneralizedTime(I_NOTAFTER);
		addComponent(notAfter);
	}

	/**
	 * @return the notAfter
	 */
	public GeneralizedTime getNotAfter() {
		return notAfter;
	}

	/**
	 * @return the notBefore
	 */
	public GeneralizedTime getNotBefore() {
		return notBefore;
	}

	private GeneralizedTime notBefore;
	private GeneralizedTime notAfter;

	private static final String I_NOTBEFORE = "notBefore";
	private static final String I_NOTAFTER = "notAfter";

	public UtcValidity(String identifier)
	{
		this();
		setIdentifier(identifier);
	}
}
