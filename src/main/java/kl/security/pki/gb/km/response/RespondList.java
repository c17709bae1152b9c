/*
 * Decodes an ASN.1 SEQUENCE OF Respond with at least one element, handing each new element the
 * current response type so Respond can pick its branch. It acts as RespondType's listener: the
 * type decoded there arrives through setGbKMMsgType before the list is read. Elements are found by
 * peeking at their tag, created, added and then decoded in place until the content length is used
 * up.
 */
package kl.security.pki.gb.km.response;

import kl.security.asn1.AbstractAsnObject;
import kl.security.asn1.AsnObject;
import kl.security.asn1.DecodeException;
import kl.security.asn1.DecodeStream;
import kl.security.asn1.DecodeTag;
import kl.security.asn1.SequenceOf;
import kl.security.pki.gb.km.IDecoderListener;

public class RespondList extends SequenceOf implements IDecoderListener {
	/**
	 * Starts at 42, RESPOND_TYPE_ERROR, so if no type is passed in, every element decodes as an
	 * error package.
	 */
	public int mKmRespondType = 42;
	public RespondList() {
		setComponentClass(Respond.class);
		setMinimumSize(1);
	}
	
	public void decodeContentsConstructed(DecodeStream ds, int len, Class componentClass) throws DecodeException {
		DecodeTag	tempTag;
		AsnObject obj;
		try{
			tempTag = new DecodeTag();			
			while (ds.atEnd(len) == false) {
				// check the next tag
				ds.mark(0);
				tempTag.decode(ds);
				ds.reset();
				obj = (AsnObject)componentClass.newInstance();
				((Respond) obj).setGbMsgType(mKmRespondType);
			    if (obj.matchTag(tempTag)) {
			    	// Added before decoding, so if decode fails the partly decoded element remains
			    	// in the list.
			    	addComponent(obj);
				    obj.decode(ds);			    	
			    }
			    else {
			    	throw new DecodeException("wrong type for SEQUENCE/SET OF.  expected " + AbstractAsnObject.getTagNumberText(obj.getTagNumber()) + ", got " + AbstractAsnObject.getTagNumberText(tempTag.getTagNumber()));
			    }
			}
			ds.assertEnd(len);
		} catch (InstantiationException e) {
			throw new DecodeException("problem with class passed to AbstractStructuredObject.decodeContentsConstructed()", e);
		} catch (IllegalAccessException e) {
			throw new DecodeException("problem with class passed to AbstractStructuredObject.decodeContentsConstructed()", e);
		}
	}
		
	/**
	 * Called by RespondType.determineContentType with the type it decoded.
	 */
	public void setGbKMMsgType(int type)
	{
		mKmRespondType = type;
	}

	public RespondList(String identifier) {
		this();
		setIdentifier(identifier);
	}	
	
}
