package asn1;

import com.zentafen.security.asn1.SequenceType;

public class UserNotice extends SequenceType {

	public UserNotice(String identifier) {
		this();
		setIdentifier(identifier);
	}

	/**
	 * Components are encoded in the order they are added, so explicitText comes before noticeRef;
	 * swapping the two calls changes the encoding.
	 */
	public UserNotice() {
		super();
		explicitText = new DisplayText(I_EXPLICITTEXT);
		addComponent(explicitText);
		noticeRef = new NoticeReference(I_NOTICEREF);
		addComponent(noticeRef);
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
