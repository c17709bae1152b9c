package asn1;

import com.zentafen.security.asn1.SequenceType;

public class UserNotice extends SequenceType {

	public UserNotice(String identifier) {
		this();
		setIdentifier(identifier);
	}

	/**
	 * Components are encoded in the order they are added, so noticeRef comes before explicitText;
	 * swapping the two calls changes the encoding. Both are optional.
	 */
	public UserNotice() {
		super();
		noticeRef = new NoticeReference(I_NOTICEREF);
		noticeRef.setOptional(true);
		addComponent(noticeRef);
		explicitText = new DisplayText(I_EXPLICITTEXT);
		explicitText.setOptional(true);
		addComponent(explicitText);
	}

	private static final String I_EXPLICITTEXT = "explicitText";
	private static final String I_NOTICEREF = "noticeRef";

	private DisplayText explicitText;
	private NoticeReference noticeRef;

	/**
	 * @return the explicitText
	 */
	public DisplayText getExplicitText() {
		return explicitText;
	}

	/**
	 * @return the noticeRef
	 */
	public NoticeReference getNoticeRef() {
		return noticeRef;
	}

}
