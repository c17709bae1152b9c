/*
 * Models a two-part sequence: an object identifier for the access method, then a GeneralName for
 * the location. Both components are created once in the constructor and returned by the getters.
 */
package asn1;

import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.SequenceType;

public class AccessDescription extends SequenceType {

	public AccessDescription(String identifier) {
		this();
		setIdentifier(identifier);
	}

	public AccessDescription()
	{
		super();
		// The method OID is added before the location, which fixes the component order; neither
		// component is marked optional.
		accessMethod = new ObjectIdentifier2(I_ACCESSMETHOD);
		addComponent(accessMethod);
		accessLocation = new GeneralName(I_ACCESSLOCATION);
		addComponent(accessLocation);
	}
	
	private static final String I_ACCESSMETHOD = "accessMethod";
	private ObjectIdentifier2 accessMethod;
	private static final String I_ACCESSLOCATION = "accessLocation";
	private GeneralName accessLocation;
	/**
	 * @return the accessLocation
	 */
	public GeneralName getAccessLocation() {
		return accessLocation;
	}
	/**
	 * @return the accessMethod
	 */
	public ObjectIdentifier2 getAccessMethod() {
		return accessMethod;
	}
	
}
