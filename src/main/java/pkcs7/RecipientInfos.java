/*
 * Models recipient infos as a CHOICE between a SET OF and a SEQUENCE OF RecipientInfo, both built
 * by the constructor. Callers add entries to one of them and select it with setActual, as
 * SignedAndEnvelopedData.populate does with the set.
 */
package pkcs7;

import com.zentafen.security.asn1.Asn1TypedSequenceOf;
import com.zentafen.security.asn1.Asn1TypedSetOf;
import com.zentafen.security.asn1.Choice;

public class RecipientInfos extends Choice {
	private Asn1TypedSetOf recipientInfoSet;
	private Asn1TypedSequenceOf recipientInfoSequence;	

	public RecipientInfos() {
		this.recipientInfoSet = new Asn1TypedSetOf("mSetofRecipientInfos");
		this.recipientInfoSet.setComponentClass(RecipientInfo.class);
		this.addComponent(this.recipientInfoSet);
		this.recipientInfoSequence = new Asn1TypedSequenceOf("mSeqenceofRecipientInfos");
		this.recipientInfoSequence.setComponentClass(RecipientInfo.class);
		this.addComponent(this.recipientInfoSequence);
	}

	public Asn1TypedSequenceOf getRecipientInfoSequence() {
		return (this.recipientInfoSequence);
	}

	public Asn1TypedSetOf getRecipientInfoSet() {
		return (this.recipientInfoSet);
	}
}
