/*
 * Describes an error reply as an ASN.1 SEQUENCE of a key request type, an integer error number and
 * a free-text error description; RespondMessage uses it as its error alternative.
 */
package message;

import app.keyapply.KeyReqType;
import cmp.PkiFreeText;
import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.SequenceType;

public class ReplyHeader extends SequenceType {
	private KeyReqType reqType = new KeyReqType("reqType");
	private AsnInteger errNo;
	private PkiFreeText errDesc;


	public ReplyHeader() {
		this.addComponent(reqType);
		errNo = new AsnInteger("errNo");
		this.addComponent(errNo);
		errDesc = new PkiFreeText("errDesc");
		// Retags errDesc with the same arguments that ResponseData gives respondProof, in place of
		// its own default tag.
		errDesc.setTag(128, 0, 2, true);
		this.addComponent(errDesc);
	}

	/**
	 * 错误描述
	 *
	 * @return
	 */
	public PkiFreeText getErrDesc() {
		return errDesc;
	}

	/**
	 * 错误码
	 *
	 * @return
	 */
	public AsnInteger getErrNo() {
		return errNo;
	}

	/**
	 * 密钥请求类型
	 *
	 * @return
	 */
	public KeyReqType getReqType() {
		return reqType;
	}

	public ReplyHeader(String id) {
		this();
		this.setIdentifier(id);
	}
}
