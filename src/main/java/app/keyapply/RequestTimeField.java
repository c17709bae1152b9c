package app.keyapply;

import com.zentafen.security.asn1.w_2;

/**
 * Adds only naming constructors over w_2, the type of notBefore and notAfter.
 */
public class RequestTimeField extends w_2{
	
	public RequestTimeField()
	{
	}
	public RequestTimeField(String appKeyInfo)
	{
		this();
		setIdentifier(appKeyInfo);
	}
}
