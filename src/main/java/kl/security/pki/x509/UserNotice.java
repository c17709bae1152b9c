package kl.security.pki.x509;

import kl.security.asn1.Sequence;

/** The user notice field. */
public class UserNotice extends Sequence
{
	/** Explicit text. */
	private DisplayText explicitText = new DisplayText("explicitText");

	/** Notice reference. */
	private NoticeReference noticeRef;

	/**
	 * Creates a UserNotice object.
	 */
	public UserNotice()
	{
		// explicitText is added before noticeRef, and neither is marked optional here, so both
		// stay part of the sequence as built.
		this.addComponent(explicitText);

		noticeRef = new NoticeReference("noticeRef");
		this.addComponent(noticeRef);
	}

	/**
	 * Gets explicit text.
	 * @return the explicit text.
	 */
	public DisplayText getExplicitText()
	{
		return explicitText;
	}

	/**
	 * Gets notice ref.
	 * @return the notice ref.
	 */
	public NoticeReference getNoticeRef()
	{
		return noticeRef;
	}

	/**
		 * Creates UserNotice object.
		 * @param identifier the identifier
		 */
		public UserNotice(String identifier)
		{
			this();
			this.setIdentifier(identifier);
		}
}
