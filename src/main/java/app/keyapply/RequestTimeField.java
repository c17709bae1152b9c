package app.keyapply;

import com.zentafen.security.asn1.GeneralizedTime;

/**
 * Adds only naming constructors over GeneralizedTime, the type of notBefore and notAfter.
 */
public class RequestTimeField extends GeneralizedTime{
	
	public RequestTimeField()
	{
	}
	public RequestTimeField(String appKeyInfo)
	{
		this();
		setIdentifier(appKeyInfo);
	}
}
