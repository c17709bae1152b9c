/*
 * Decodes a SEQUENCE OF RespondMessage with at least one element, handing every element the
 * response type code held in respondType before that element is decoded. RespondType.findChoice
 * sets this code through setGbKMMsgType, because RespondMessage cannot pick its CHOICE alternative
 * from the tag alone.
 */
package message;

import com.zentafen.security.asn1.Asn1Exception;
import com.zentafen.security.asn1.Asn1Header;
import com.zentafen.security.asn1.Asn1InputStream;
import com.zentafen.security.asn1.Asn1Object;
import com.zentafen.security.asn1.Asn1TypedSequenceOf;
import solnolin.GbKmMsgTypeAware;

/**
 * RespondMessageList
 * 
 */

public class RespondList extends Asn1TypedSequenceOf implements GbKmMsgTypeAware {
	/**
	 * Starts at 42, which RespondType names ERROR_TYPE, and keeps that value until the handler
	 * call replaces it.
	 */
	public int respondType = 42;

	public RespondList() {
		this.setComponentClass(RespondMessage.class);
		this.setMinCount(1);
	}

	@Override
	public void decodeTyped(Asn1InputStream in, int numBytesToRead, Class componentClass) throws Asn1Exception {
		try {
			Asn1Header header = new Asn1Header();

			while (!in.isAtLimit(numBytesToRead)) {
				// Peeks at the header and then rewinds, so decodeFrom below still reads the
				// element from its start.
				in.mark(0);
				header.parseHeader(in);
				in.reset();
				RespondMessage type;

				type = (RespondMessage) componentClass.newInstance();
				type.setRespondType(respondType);

				// A tag mismatch aborts decoding of the whole list rather than skipping the
				// element.
				if (!type.matchesTag(header)) {
					throw new Asn1Exception(
							"wrong type for SEQUENCE/SET OF.  expected "
									+ Asn1Object.universalTagName(type.getTagNumber())
									+ ", got "
									+ Asn1Object.universalTagName(header.getTagNumber()));
				}
				addComponent(type);
				type.decodeFrom(in);
			}
			in.verifyConsumed(numBytesToRead);
		} catch (InstantiationException e) {
			throw new Asn1Exception(
					"problem with class passed to AbstractStructuredObject.decodeContentsConstructed()",
					e);
		} catch (IllegalAccessException e) {
			throw new Asn1Exception(
					"problem with class passed to AbstractStructuredObject.decodeContentsConstructed()",
					e);
		}
	}

	/**
	 * 不能在添加RespondMessage List时直接赋值
	 *
	 * @param respondType
	 */
	@Override
	public void setGbKMMsgType(int respondType) {
		// Must be called before decoding to have any effect, since each element copies the value
		// at the moment it is created.
		this.respondType = respondType;
	}

	public RespondList(String id) {
		this();
		this.setIdentifier(id);
	}
}
