/*
 * ASN.1 CHOICE whose two alternatives are a SET OF RecipientInfo and a SEQUENCE OF RecipientInfo.
 * Both alternatives exist from construction, and a caller fills one and selects it with setActual,
 * as setEncPrvKeyValue does with the set.
 */
package kl.security.pki.pkcs7;

import kl.security.asn1.Choice;
import kl.security.asn1.SequenceOf;
import kl.security.asn1.SetOf;

public class RecipientInfos extends Choice {
	private SetOf mSetofRecipientInfos = new SetOf("mSetofRecipientInfos");
	private SequenceOf mSeqenceofRecipientInfos;

	public RecipientInfos() {
		mSetofRecipientInfos.setComponentClass(RecipientInfo.class);
		addComponent(mSetofRecipientInfos);
		mSeqenceofRecipientInfos = new SequenceOf("mSeqenceofRecipientInfos");
		mSeqenceofRecipientInfos.setComponentClass(RecipientInfo.class);
		addComponent(mSeqenceofRecipientInfos);
	}

	public SequenceOf getSeqenceofRecipientInfos() {
		return mSeqenceofRecipientInfos;
	}

	public SetOf getSetofRecipientInfos() {
		return mSetofRecipientInfos;
	}
}
