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
		// noticeRef is added before explicitText, and both are optional.
		noticeRef = new NoticeReference("noticeRef");
		noticeRef.setOptional(true);
		this.addComponent(noticeRef);

		explicitText.setOptional(true);
		this.addComponent(explicitText);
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
