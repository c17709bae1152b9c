package asn1;

import com.zentafen.security.asn1.GeneralizedTime2;
import com.zentafen.security.asn1.SequenceType;

/**
 * 类型UtcValidity
 *
 */
public class UtcValidity extends SequenceType
{
	/**
	 * Both bounds are untagged GeneralizedTime2 elements, encoded notBefore first; the class name
	 * does not change the time type used.
	 */
	public UtcValidity()
	{
		notBefore = new GeneralizedTime2(I_NOTBEFORE);
		addComponent(notBefore);
		notAfter = new GeneralizedTime2(I_NOTAFTER);
		addComponent(notAfter);
	}

	/**
	 * @return the notAfter
	 */
	public GeneralizedTime2 getNotAfter() {
		return notAfter;
	}

	/**
	 * @return the notBefore
	 */
	public GeneralizedTime2 getNotBefore() {
		return notBefore;
	}

	private GeneralizedTime2 notBefore;
	private GeneralizedTime2 notAfter;

	private static final String I_NOTBEFORE = "notBefore";
	private static final String I_NOTAFTER = "notAfter";

	public UtcValidity(String identifier)
	{
		this();
		setIdentifier(identifier);
	}
}
