/*
 * Models a sequence of two TimeChoice bounds, notBefore then notAfter, each untagged and required.
 */
package asn1;

import com.zentafen.security.asn1.SequenceType;

public class ValidityPeriod extends SequenceType {

	public ValidityPeriod(String identifier) {
		this();
		setIdentifier(identifier);
	}

	public ValidityPeriod() {
		super();
		// Both bounds are the same choice type, so only their order distinguishes the start from
		// the end.
		notBefore = new TimeChoice(I_NOTBEFORE);
		addComponent(notBefore);
		notAfter = new TimeChoice(I_NOTAFTER);
		addComponent(notAfter);
	}

	private static final String I_NOTBEFORE = "notBefore";
	private static final String I_NOTAFTER = "notAfter";

	private TimeChoice notBefore;
	private TimeChoice notAfter;

	/**
	 * @return the notAfter
	 */
	public TimeChoice getNotAfter() {
		return notAfter;
	}

	/**
	 * @return the notBefore
	 */
	public TimeChoice getNotBefore() {
		return notBefore;
	}
}
