/*
 * Models the CMP message header as the sequence in the ASN.1 text above: three untagged members,
 * then nine members with context tags 0 to 8. The order of the addComponent calls sets the
 * encoding order, so inserting or moving a call changes the wire layout. The getters return the
 * registered members themselves, so callers fill or read the header through them.
 */
package cmp;

import asn1.AlgorithmIdentifier;
import asn1.GeneralName;
import asn1.KeyIdentifier;
import com.zentafen.security.asn1.Asn1TypedSequenceOf;
import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.GeneralizedTime;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;

/*
PKIHeader ::= SEQUENCE {
    pvno                INTEGER     { cmp1999(1), cmp1998(2) },
    sender              GeneralName,
    recipient           GeneralName,
    messageTime     [0] GeneralizedTime         OPTIONAL,
    protectionAlg   [1] AlgorithmIdentifier     OPTIONAL,
    senderKID       [2] KeyIdentifier           OPTIONAL,
    recipKID        [3] KeyIdentifier           OPTIONAL,
    transactionID   [4] OCTET STRING            OPTIONAL,
    senderNonce     [5] OCTET STRING            OPTIONAL,
    recipNonce      [6] OCTET STRING            OPTIONAL,
    freeText        [7] PKIFreeText             OPTIONAL,
    generalInfo         [8] SEQUENCE SIZE (1..MAX) OF InfoTypeAndValue OPTIONAL }

*/
public class PkiHeader extends SequenceType
{
	/**
	 * Each field is one of the twelve components registered in the constructor and is never
	 * reassigned.
	 */
	private AsnInteger protocolVersion;
	private GeneralName sender;
	private GeneralName recipient;
	private GeneralizedTime messageTime;
	private AlgorithmIdentifier protectionAlg;
	private KeyIdentifier senderKid;
	private KeyIdentifier recipKid;
	private OctetStringType transactionId;
	private OctetStringType senderNonce;
	private OctetStringType recipNonce;
	private PkiFreeText freeText;
	private Asn1TypedSequenceOf generalInfo;

	public PkiFreeText getFreeText()
	{
		return freeText;
	}

	public Asn1TypedSequenceOf getGeneralInfo()
	{
		return generalInfo;
	}

	public GeneralizedTime getMessageTime()
	{
		return messageTime;
	}

	public AlgorithmIdentifier getProtectionAlg()
	{
		return protectionAlg;
	}

	public AsnInteger getProtocolVersion()
	{
		return protocolVersion;
	}

	public KeyIdentifier getRecipKid()
	{
		return recipKid;
	}

	public OctetStringType getRecipNonce()
	{
		return recipNonce;
	}

	public GeneralName getRecipient()
	{
		return recipient;
	}

	public GeneralName getSender()
	{
		return sender;
	}

	public KeyIdentifier getSenderKid()
	{
		return senderKid;
	}

	public OctetStringType getSenderNonce()
	{
		return senderNonce;
	}

	public OctetStringType getTransactionId()
	{
		return transactionId;
	}

	public PkiHeader()
	{
		// pvno comes first and is untagged, and the ASN.1 text lists the values 1 and 2.
		protocolVersion = new AsnInteger( "pvno" );
		addComponent( protocolVersion );
		// sender and recipient are both untagged GeneralName values, so only their position tells
		// them apart.
		sender = new GeneralName( "sender" );
		addComponent( sender );
		recipient = new GeneralName( "recipient" );
		addComponent( recipient );

		messageTime = new GeneralizedTime( "messageTime" );
		// The second argument is the tag number from the [n] marker, so messageTime takes [0].
		messageTime.setTag( 128, 0, 2, true );
		addComponent( messageTime );

		protectionAlg = new AlgorithmIdentifier( "protectionAlg" );
		protectionAlg.setTag( 128, 1, 2, true );
		addComponent( protectionAlg );

		senderKid = new KeyIdentifier( "senderKID" );
		senderKid.setTag( 128, 2, 2, true );
		addComponent( senderKid );

		recipKid = new KeyIdentifier( "recipKID" );
		recipKid.setTag( 128, 3, 2, true );
		addComponent( recipKid );

		// transactionID, senderNonce and recipNonce share OctetStringType and differ only in their
		// tags, 4, 5 and 6.
		transactionId = new OctetStringType( "transactionID" );
		transactionId.setTag( 128, 4, 2, true );
		addComponent( transactionId );

		senderNonce = new OctetStringType( "senderNonce" );
		senderNonce.setTag( 128, 5, 2, true );
		addComponent( senderNonce );

		recipNonce = new OctetStringType( "senderNonce" );
		recipNonce.setTag( 128, 6, 2, true );
		addComponent( recipNonce );

		// freeText already needs at least one string, because PkiFreeText sets its own minimum
		// count.
		freeText = new PkiFreeText( "freeText" );
		freeText.setTag( 128, 7, 2, true );
		addComponent( freeText );

		generalInfo = new Asn1TypedSequenceOf( "generalInfo" );
		// Each generalInfo entry resolves its value type from its own infoType through
		// InfoTypeAndValue.
		generalInfo.setComponentClass( InfoTypeAndValue.class );
		generalInfo.setTag( 128, 8, 2, true );
		// Matches SIZE (1..MAX), so an empty generalInfo list falls below the minimum count.
		generalInfo.setMinCount( 1 );
		addComponent( generalInfo );

	}


	public PkiHeader(String identifier)
	{
		this();
		setIdentifier( identifier );
	}

}
