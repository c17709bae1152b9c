package asn1;

import com.zentafen.security.asn1.GeneralizedTime;
import com.zentafen.security.asn1.SequenceType;

/**
 * 类型ImplicitTimeValidity
 *
 */
public class ImplicitValidity extends SequenceType
{
	/**
	 * Both times are GeneralizedTime elements under context-specific tags [0] and [1]. notBefore
	 * is added first, so it precedes notAfter in the encoding.
	 */
	public ImplicitValidity()
	{
		notBefore = new GeneralizedTime(I_NOTBEFORE);
		notBefore.setTag(128, 0, 1, true);
		addComponent(notBefore);
		notAfter = new GeneralizedTime(I_NOTAFTER);
		notAfter.setTag(128, 1, 1, true);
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

	public ImplicitValidity(String identifier)
	{
		this();
		setIdentifier(identifier);
	}
}
