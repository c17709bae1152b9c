/*
 * Models the request type as a choice of three integer alternatives, with values 11, 21 and 31. On
 * decoding, findChoice peeks at the encoded integer to pick an alternative and reports the type to
 * an owner, which in SignedKeyRequest is the RequestList. For encoding, setReqType selects the
 * alternative and stores the matching value, and getReqType reads back whichever alternative is
 * active.
 */
package app.keyapply;

import solnolin.GbKmMsgTypeAware;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.Asn1Element;
import com.zentafen.security.asn1.Choice;
import com.zentafen.security.asn1.Asn1InputStream;
import com.zentafen.security.asn1.Asn1Header;

import java.math.BigInteger;

public class KeyReqType extends Choice  {
	public GbKmMsgTypeAware owner;
	private AsnInteger apply;
	private AsnInteger restore;
	private AsnInteger revoke;
	public static final int RESTORE_TYPE = 21;
	public static final int REVOKE_TYPE = 31;

	public static final int NONE_TYPE = -1;
	public static final int APPLY_TYPE = 11;

	public KeyReqType() {
		apply = new AsnInteger("apply");
		addComponent(apply);
		restore = new AsnInteger("restore");
		addComponent(restore);
		revoke = new AsnInteger("revoke");
		addComponent(revoke);
	}

	@Override
	public Asn1Element findChoice(Asn1Header asn1Header,
				 Asn1InputStream asn1InputStream) {
		byte[] byteArray = asn1InputStream.getBuffer();
		// Offset 2 skips the tag byte and a one-byte length and lands on the first content byte.
		// For 02 01 1F that byte is 31, so revoke is chosen. An offset outside the buffer yields
		// 0, which falls to the default and selects apply.
		int typeIndex = asn1InputStream.getPosition() + 2;
		byte a = (typeIndex >= 0 && typeIndex < byteArray.length) ? byteArray[typeIndex] : 0;
		AsnInteger as2Int = null;

		int gbKMMsgType =  APPLY_TYPE ;
		switch(a)
		{
			case REVOKE_TYPE:
				as2Int =getRevoke()  ;
				gbKMMsgType = REVOKE_TYPE;
				break;
			case RESTORE_TYPE:
				as2Int = getRestore();
				gbKMMsgType =  RESTORE_TYPE ;
				break;
			default:
				as2Int = getApply()  ;
				gbKMMsgType =  APPLY_TYPE ;
				break;

		}
		// The owner is optional: with none set, the alternative is still returned but no type is
		// passed on.
		if(owner!=null) {
			owner.setGbKMMsgType( gbKMMsgType);
		}
		return as2Int;
	}

	public AsnInteger getApply() {
		return apply;
	}

	public int getReqType() {
		return ((AsnInteger)getActual()).intValue();
	}

	public AsnInteger getRestore() {
		return restore;
	}

	public AsnInteger getRevoke() {
		return revoke;
	}

	public void setOwner(GbKmMsgTypeAware owner)
	{
		this.owner = owner;
	}

	public void setReqType(int reqType)
		throws Exception
	{
		// Only 11, 21 and 31 are accepted. Any other value, NONE_TYPE included, throws before any
		// alternative is changed.
		switch(reqType)
		{
			case RESTORE_TYPE:
				setActual(getRestore());
				getRestore().setValue(BigInteger.valueOf(reqType) );
				break;
			case REVOKE_TYPE:
				setActual(getRevoke());
				getRevoke().setValue( BigInteger.valueOf(reqType));
				break;

			case APPLY_TYPE:
				setActual(getApply());
				getApply().setValue( BigInteger.valueOf(reqType));
				break;

			default : 
			throw new Exception("不支持的ReqType类型");
		}
	}


	public KeyReqType(String appKeyReqType)
	{
		this();
		setIdentifier(appKeyReqType);
	}
}
