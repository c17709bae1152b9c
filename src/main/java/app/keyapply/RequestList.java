/*
 * Decodes a sequence of one or more KeyRequest items, giving each the message type the list
 * currently holds. KeyReqType, as the owner callback, sets that type when it decodes, so each item
 * can choose its alternative before its own decoding starts. msgType stays at APPLY_TYPE unless
 * setGbKMMsgType changes it.
 */
package app.keyapply;

import solnolin.GbKmMsgTypeAware;

import com.zentafen.security.asn1.Asn1Object;
import com.zentafen.security.asn1.Asn1TypedSequenceOf;
import com.zentafen.security.asn1.Asn1Exception;
import com.zentafen.security.asn1.Asn1InputStream;
import com.zentafen.security.asn1.Asn1Header;

public class RequestList extends Asn1TypedSequenceOf implements GbKmMsgTypeAware {
	public int msgType = KeyReqType.APPLY_TYPE;

	public RequestList() {
		this.setComponentClass(KeyRequest.class);
		this.setMinCount(1);
	}

	@Override
	public void decodeTyped(final Asn1InputStream in, final int len, final Class componentType) throws Asn1Exception {
		try {
			Asn1Header header = new Asn1Header();

			while (!in.isAtLimit(len)) {
				// The header is peeked with mark and reset, so the item then decodes from its own
				// tag rather than from past it.
				in.mark(0);
				header.parseHeader(in);
				in.reset();

				// componentType needs an accessible no-argument constructor. Failures are rethrown
				// as Asn1Exception.
				KeyRequest reqList = (KeyRequest)componentType.newInstance();

				reqList.setReqType(msgType);

				if (!reqList.matchesTag(header)) {
					throw new Asn1Exception("wrong type for SEQUENCE/SET OF.  "
							+ "expected " + Asn1Object.universalTagName(reqList.getTagNumber())
							+ ", got " + Asn1Object.universalTagName(header.getTagNumber()));
				}

				// The item is added before it decodes, so if decodeFrom throws, the item is still
				// in the list when the exception propagates.
				addComponent(reqList);
				reqList.decodeFrom(in);
			}

			in.verifyConsumed(len);
		}
		catch (InstantiationException ex) {
			throw new Asn1Exception("problem with class passed to AbstractStructuredObject.decodeContentsConstructed()", ex);
		}
		catch (IllegalAccessException ex) {
			throw new Asn1Exception("problem with class passed to AbstractStructuredObject.decodeContentsConstructed()", ex);
		}
	}

	@Override
	public void setGbKMMsgType(int msgType) {
		this.msgType = msgType;
	}

	public RequestList(String appKeyInfo)
	{
		this();
		setIdentifier(appKeyInfo);
	}
}
