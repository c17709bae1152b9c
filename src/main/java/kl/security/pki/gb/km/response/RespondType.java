/*
 * Models a CHOICE of four INTEGER branches whose values name the response kind: 12 apply, 22
 * restore, 32 revoke, 42 error. All four share the INTEGER tag, so determineContentType reads the
 * value byte straight from the stream to pick a branch. It then reports that type to the
 * registered listener, which KMRespond sets to its RespondList. setTypeAndValue does the reverse
 * for encoding: it selects the branch and sets its value to the same number.
 */
package kl.security.pki.gb.km.response;

import java.math.BigInteger;

import kl.security.asn1.AsnInteger;
import kl.security.asn1.AsnObject;
import kl.security.asn1.Choice;
import kl.security.asn1.DecodeStream;
import kl.security.asn1.DecodeTag;
import kl.security.pki.gb.km.IDecoderListener;

public class RespondType extends Choice {
	private AsnInteger apply = new AsnInteger("apply");
	private AsnInteger restore ;
	private AsnInteger revoke;
	private AsnInteger error;
	/**
	 * Same value as Respond's initial m_type.
	 */
	public final static int RESPOND_TYPE_UNKNOWN = -2;
	public final static int RESPOND_TYPE_APPLY = 12;
	public final static int RESPOND_TYPE_RESTORE = 22;
	public final static int RESPOND_TYPE_REVOKE = 32;
	public final static int RESPOND_TYPE_ERROR = 42;
	public IDecoderListener listener;
	public RespondType() {
		super();

		addComponent(apply);

		restore = new AsnInteger("restore");
		addComponent(restore);		
		
		revoke = new AsnInteger("revoke");
		addComponent(revoke);	
			
		error = new AsnInteger("errorpkg");
		addComponent(error);	

	}
	public AsnObject determineContentType(DecodeTag tag, DecodeStream ds) {
		
		int k;
		// Reads the raw buffer without moving the stream; m_position is at the INTEGER's tag byte.
		byte [] m_data = ds.getBytes();
		int m_position = ds.getPosition();
		// 类型值位于当前位置之后第三个字节
		byte temp1= m_data[m_position + 2];
		AsnInteger actualType;		
		// Assumes a one-byte tag and one-byte length, so offset 2 is the value. For example, bytes
		// 02 01 16 give 0x16 = 22 and select restore. All four constants fit in one byte.
		switch(temp1){
		case RESPOND_TYPE_APPLY:
			actualType = getApply();
			k = RESPOND_TYPE_APPLY;
			break;
		case RESPOND_TYPE_RESTORE:
			actualType = getRestorekey();
			k = RESPOND_TYPE_RESTORE ;
			break;
		case RESPOND_TYPE_REVOKE:
			actualType = getRevokekey();
			k = RESPOND_TYPE_REVOKE ;
			break;
		case RESPOND_TYPE_ERROR:
			actualType = getError();
			k = RESPOND_TYPE_ERROR ;			
			break;
		// Any other value is handled as an error response and reported as 42.
		default:
			actualType = getError();	
			k = RESPOND_TYPE_ERROR ;
			break;
		}
		// Without a listener the choice still decodes, but the list keeps its own default type.
		if(listener != null)
			listener.setGbKMMsgType(k);
		return actualType;
			
		
}

	
	public AsnInteger getApply() {
		return apply;
	}
	public AsnInteger getError() {
		return error;
	}
	/**
	 * Only valid once a branch is chosen, by decoding or by setTypeAndValue.
	 */
	public int getIntValue()
	{
		return ((AsnInteger)getActual()).getIntValue();
	}
	public AsnInteger getRestorekey() {
		return restore;
	}
	public AsnInteger getRevokekey() {
		return revoke;
	}
	public void setListener(IDecoderListener listener)
	{
		this.listener = listener;
	}
	/**
	 * For example, 32 selects revoke and stores 32 in it. Any value other than the four constants
	 * throws a plain Exception.
	 */
	public void setTypeAndValue(int requestType)throws Exception {
		switch (requestType) {
		    case RESPOND_TYPE_APPLY :
		    	setActual(getApply());
		    	getApply().setValue(BigInteger.valueOf(requestType));
		    	break;
		    case RESPOND_TYPE_RESTORE:
		    	setActual(getRestorekey());
		    	getRestorekey().setValue(BigInteger.valueOf(requestType));
			     break;
		    case RESPOND_TYPE_REVOKE :
		    	setActual(getRevokekey());
		    	getRevokekey().setValue(BigInteger.valueOf(requestType));
			 	break;
		    case RESPOND_TYPE_ERROR:
			     setActual(getError());
		    	getError().setValue(BigInteger.valueOf(requestType));
			    break;		    	
			 default:
			     throw new Exception("\u4e0d\u652f\u6301\u7684ResponType\u7c7b\u578b");
		    }
	}

	
	public RespondType(String identifier) {
		this();
		setIdentifier(identifier);
	}
}
