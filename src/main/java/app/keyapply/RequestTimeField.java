package app.keyapply;

import com.zentafen.security.asn1.GeneralizedTime2;

/**
 * Adds only naming constructors over GeneralizedTime2, the type of notBefore and notAfter.
 */
public class RequestTimeField extends GeneralizedTime2{
	
	public RequestTimeField()
	{
	}
	public RequestTimeField(String appKeyInfo)
	{
		this();
		setIdentifier(appKeyInfo);
	}
}
