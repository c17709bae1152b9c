/*
 * Models an error response as an ASN.1 SEQUENCE of the request type, an integer error code and a
 * free-text description, in that order.
 */
package kl.security.pki.gb.km.response;

import kl.security.asn1.AsnInteger;
import kl.security.asn1.Sequence;
import kl.security.pki.cmp.PKIFreeText;
import kl.security.pki.gb.km.request.ReqType;

public class ErrorPkgRespond extends Sequence {
	private ReqType reqType = new ReqType("reqType");

	//错误码
	private AsnInteger errNo;

	private PKIFreeText errDesc;
	
	public ErrorPkgRespond() {
		super();

		addComponent(reqType);
		
		errNo = new AsnInteger("errNo");		
		addComponent(errNo);

		errDesc = new PKIFreeText("errDesc");
		// Replaces PKIFreeText's own tag with the one given here, so a decoder matches the
		// description by this tag; KMRespond retags respondProof with the same call pattern.
		errDesc.setTag(128, 0, 2, true);
		addComponent(errDesc);
	}

	public PKIFreeText getErrDesc() {
		return errDesc;
	}
	public AsnInteger getErrNo() {
		return errNo;
	}
	
	public ReqType getReqType() {
		return reqType;
	}
	
	public ErrorPkgRespond(String identifier) {
		this();
		setIdentifier(identifier);
	}
	
}
