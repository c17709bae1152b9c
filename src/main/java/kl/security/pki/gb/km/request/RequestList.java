/*
 * Decodes an ASN.1 SEQUENCE OF Request with at least one element, stamping each new element with a
 * message type before it is decoded. The type starts at 11 and can be replaced through
 * setGbKMMsgType, the IDecoderListener callback, so a type decoded earlier can steer how the
 * elements are read. decodeContentsConstructed peeks at each element's tag, creates a fresh
 * Request, checks the tag, adds the element and decodes it, until the content length is used up.
 */
package kl.security.pki.gb.km.request;

import kl.security.asn1.AbstractAsnObject;
import kl.security.asn1.AsnObject;
import kl.security.asn1.DecodeException;
import kl.security.asn1.DecodeStream;
import kl.security.asn1.DecodeTag;
import kl.security.asn1.SequenceOf;
import kl.security.pki.gb.km.IDecoderListener;

public class RequestList extends SequenceOf implements IDecoderListener {
	/**
	 * Message type given to every Request created during decoding, so set it before decode runs.
	 */
	public int mKmRequestType = 11;
	public RequestList() {
		setComponentClass(Request.class);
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
				((Request) obj).setGbMsgType(mKmRequestType);
			    if (obj.matchTag(tempTag)) { 
			    	// The element is added before it is decoded, so if decode throws, the partly
			    	// filled element stays in the list.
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
	public void setGbKMMsgType(int type)
	{
		mKmRequestType = type;
	}
	public RequestList(String identifier) {
		this();
		setIdentifier(identifier);
	}	
	
}
