package message;

import app.keyapply.KeyReqType;
import cmp.PkiFreeText;
import com.zentafen.security.asn1.AsnInteger2;
import com.zentafen.security.asn1.SequenceType;

public class ReplyHeader extends SequenceType {
	private KeyReqType reqType = new KeyReqType("reqType");
	private AsnInteger2 errNo;
	private PkiFreeText errDesc;


	/**
	 * Components are added in SEQUENCE order: reqType, errNo, then errDesc. Reordering these calls
	 * changes the encoding.
	 */
	public ReplyHeader() {
		this.addComponent(reqType);
		errNo = new AsnInteger2("errNo");
		this.addComponent(errNo);
		errDesc = new PkiFreeText("errDesc");
		// errDesc gets a context-specific (class 128) tag, unlike the untagged fields before it.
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
	public AsnInteger2 getErrNo() {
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
