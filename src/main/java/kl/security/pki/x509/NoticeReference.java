/*
 * ASN.1 SEQUENCE pairing an organization display text with a list of notice numbers, encoded in
 * that order because organization is added first. Neither part is marked optional, and the getters
 * return the live component objects.
 */
package kl.security.pki.x509;

import kl.security.asn1.Sequence;

/**
 * Notice reference with organization and noticenumbers.
 */
public class NoticeReference extends Sequence {
    private DisplayText organization;
    private NoticeNumbers noticeNumbers;

    public NoticeReference() {
        organization= new DisplayText("organization");
        addComponent(organization);

        noticeNumbers= new NoticeNumbers("noticeNumbers");
        addComponent(noticeNumbers);
    }

    public NoticeNumbers getNoticeNumbers() {
        return noticeNumbers;
    }

    public DisplayText getOrganization() {
        return organization;
    }

	public NoticeReference(String name) {
		this();
		setIdentifier(name);
	}

}
