/*
 * Builds the CHOICE of CMP message bodies, with one member object per alternative, each told apart
 * by its context tag number. Every member is created and registered in the constructor and never
 * reassigned, so no getter returns null. Several alternatives share a content class: CertReqMsgs
 * serves ir, cr, kur, krr and ccr, and CaPubsResponse serves ip, cp, kup and ccp. For those, the
 * tag number is the only thing that separates one alternative from another.
 */
package cmp;

import asn1.profile.CertReqMessages;
import app.certificate.CertificationRequest;
import com.zentafen.security.asn1.Choice;
import crmf.CertReqMsgs;

/**
 * This is a small wrapper about com.zentafen.security.asn1.Choice
 * providing suiteable accessors for all CHOICE-members (which are called
 * "components")
 */
public class PkiBody extends Choice
{
	/**
	 * Each field matches exactly one member registered in the constructor.
	 */
	private CertReqMsgs initRequest;
	private CaPubsResponse initResponse;
	private CertReqMsgs certRequest;
	private CaPubsResponse certResponse;
	private CertificationRequest pkcs10CertRequest;
	private CertReqMsgs keyUpdateRequest;
	private CaPubsResponse keyUpdateResponse;
	private CertReqMsgs keyRecoveryRequest;
	private KeyRecRepContent keyRecoveryResponse;
	private CrlEntryDetailsSeq revocationRequest;
	private CertStatusSeq revocationResponse;
	private CertReqMsgs crossCertRequest;
	private CaPubsResponse crossCertResponse;
	private NestedMessageContent nestedMessage;
	private GenMsgContent genMessage;
	private GenRepContent genResponse;
	private ErrorMsgContent errorMessage;
	private CertIdSeq certConfirm;
	private CertTemplateSeq pollRequest;
	private PollRepContent pollResponse;
	/**
	 * Comes from asn1.profile, unlike the crmf CertReqMsgs used by the other request alternatives.
	 */
	private CertReqMessages caKeyUpdateAnnounce;
	/**
	 * Written fully qualified because the simple name CaPubsResponse in this package means
	 * cmp.CaPubsResponse, which ip, cp, kup and ccp use.
	 */
	private cmp2.CaPubsResponse caKeyUpdateAnnounceResp;
	
	public cmp2.CaPubsResponse getCaKeyUpdateAnnounceResp()
	{
		return caKeyUpdateAnnounceResp;
	}

	public CertReqMessages getCaKeyUpdateAnnounce()
	{
		return caKeyUpdateAnnounce;
	}

	public CaPubsResponse getCrossCertResponse()
	{
		return crossCertResponse;
	}

	public CertReqMsgs getCrossCertRequest()
	{
		return crossCertRequest;
	}

	public CertIdSeq getCertConfirm()
	{
		return certConfirm;
	}
	
	public NestedMessageContent getNestedMessage()
	{
		return nestedMessage;
	}

	public CaPubsResponse getCertResponse()
	{
		return certResponse;
	}

	public CertReqMsgs getCertRequest()
	{
		return certRequest;
	}

	public ErrorMsgContent getErrorMessage()
	{
		return errorMessage;
	}

	public GenMsgContent getGenMessage()
	{
		return genMessage;
	}

	public GenRepContent getGenResponse()
	{
		return genResponse;
	}

	public CaPubsResponse getInitResponse()
	{
		return initResponse;
	}

	public CertReqMsgs getInitRequest()
	{
		return initRequest;
	}

	public KeyRecRepContent getKeyRecoveryResponse()
	{
		return keyRecoveryResponse;
	}

	public CertReqMsgs getKeyRecoveryRequest()
	{
		return keyRecoveryRequest;
	}

	public CaPubsResponse getKeyUpdateResponse()
	{
		return keyUpdateResponse;
	}

	public CertReqMsgs getKeyUpdateRequest()
	{
		return keyUpdateRequest;
	}

	public CertificationRequest getPkcs10CertRequest()
	{
		return pkcs10CertRequest;
	}

	public PollRepContent getPollResponse()
	{
		return pollResponse;
	}

	public CertTemplateSeq getPollRequest()
	{
		return pollRequest;
	}

	public CertStatusSeq getRevocationResponse()
	{
		return revocationResponse;
	}

	public CrlEntryDetailsSeq getRevocationRequest()
	{
		return revocationRequest;
	}

	public PkiBody()
	{
		// Tag numbers run from 0 to 4 and from 7 to 14, then 19, 21 to 26, 41 and 42. Numbers in
		// the gaps, such as 5, 6 or 20, have no member here. No two members may share a number.
		initRequest = new CertReqMsgs("ir");
		initRequest.setTag( 128, 0, 2, false );
		
		addComponent( initRequest );
		initResponse = new CaPubsResponse( "ip" );
		initResponse.setTag( 128, 1, 2, false );
		addComponent( initResponse );
		certRequest = new CertReqMsgs( "cr" );
		certRequest.setTag( 128, 2, 2, false );
		addComponent( certRequest );
		certResponse = new CaPubsResponse( "cp" );
		certResponse.setTag( 128, 3, 2, false );
		addComponent( certResponse );
		// The only alternative built from app.certificate.CertificationRequest, under tag 4.
		pkcs10CertRequest = new CertificationRequest( "p10cr" );
		pkcs10CertRequest.setTag( 128, 4, 2, false );
		addComponent( pkcs10CertRequest );
		keyUpdateRequest = new CertReqMsgs( "kur" );
		keyUpdateRequest.setTag( 128, 7, 2, false );
		addComponent( keyUpdateRequest );
		keyUpdateResponse = new CaPubsResponse( "kup" );
		keyUpdateResponse.setTag( 128, 8, 2, false );
		addComponent( keyUpdateResponse );
		keyRecoveryRequest = new CertReqMsgs( "krr" );
		keyRecoveryRequest.setTag( 128, 9, 2, false );
		addComponent( keyRecoveryRequest );
		// Uses KeyRecRepContent, so this alternative's decoding and encoding follow that class's
		// static version setting.
		keyRecoveryResponse = new KeyRecRepContent( "krp" );
		keyRecoveryResponse.setTag( 128, 10, 2, false );
		addComponent( keyRecoveryResponse );
		revocationRequest = new CrlEntryDetailsSeq( "rr" );
		revocationRequest.setTag( 128, 11, 2, false );
		addComponent( revocationRequest );
		revocationResponse = new CertStatusSeq( "rp" );
		revocationResponse.setTag( 128, 12, 2, false );
		addComponent( revocationResponse );
		crossCertRequest = new CertReqMsgs( "ccr" );
		crossCertRequest.setTag( 128, 13, 2, false );
		addComponent( crossCertRequest );
		crossCertResponse = new CaPubsResponse( "ccp" );
		crossCertResponse.setTag( 128, 14, 2, false );
		addComponent( crossCertResponse );
		// Created without an identifier, and its encoding comes wholly from Null.
		nestedMessage = new NestedMessageContent();
		nestedMessage.setTag( 128, 19, 2, false );
		addComponent( nestedMessage );
		genMessage = new GenMsgContent( "genm" );
		genMessage.setTag( 128, 21, 2, false );
		addComponent( genMessage );
		genResponse = new GenRepContent( "genp" );
		genResponse.setTag( 128, 22, 2, false );
		addComponent( genResponse );
		// Tag 23 carries the ErrorMsgContent structure.
		errorMessage = new ErrorMsgContent( "error" );
		errorMessage.setTag( 128, 23, 2, false );
		addComponent( errorMessage );
		// Tags 24 to 26 hold certificate confirmation, poll request and poll response content.
		certConfirm = new CertIdSeq( "m_certConf" );
		certConfirm.setTag( 128, 24, 2, false );
		addComponent( certConfirm );

		pollRequest = new CertTemplateSeq( "m_pollReq" );
		pollRequest.setTag( 128, 25, 2, false );
		addComponent( pollRequest );

		pollResponse = new PollRepContent( "m_pollRep" );
		pollResponse.setTag( 128, 26, 2, false );
		addComponent( pollResponse );

		// The last two alternatives sit at tags 41 and 42, well above the rest, and take their
		// classes from the asn1.profile and cmp2 packages.
		caKeyUpdateAnnounce = new CertReqMessages("acr");
		caKeyUpdateAnnounce.setTag( 128, 41, 2, false );
		addComponent( caKeyUpdateAnnounce );

		caKeyUpdateAnnounceResp = new cmp2.CaPubsResponse("acp");
		caKeyUpdateAnnounceResp.setTag( 128, 42, 2, false );
		addComponent( caKeyUpdateAnnounceResp );
	}


	/**
	 * Registers the same members as the no-argument constructor and adds the given identifier.
	 */
	public PkiBody(String identifier)
	{
		this();
		setIdentifier( identifier );
	}

}
