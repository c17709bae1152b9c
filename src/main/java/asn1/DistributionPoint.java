/*
 * Models a sequence of a distribution point name, a reasons value and a CRL issuer. Each is
 * wrapped in a context-specific tag numbered 0, 1 and 2, in the order added.
 */
package asn1;

import com.zentafen.security.asn1.SequenceType;

public class DistributionPoint extends SequenceType {

	public DistributionPoint(String identifier) {
		this();
		setIdentifier(identifier);
	}

	public DistributionPoint() {
		super();
		distributionPoint = new DistributionPointName(I_DISTRIBUTIONPOINT);
		// Class 128 is the context-specific class. The tag numbers 0 to 2 give each component its
		// own tag, and none of the three is marked optional here.
		distributionPoint.setTag(128, 0, 2, true);
		addComponent(distributionPoint);
		reasons = new StringTypeChoice(I_REASONS);
		reasons.setTag(128, 1, 2, true);
		addComponent(reasons);
		cRLIssuer = new GeneralNames(I_CRLISSUER);
		cRLIssuer.setTag(128, 2, 2, true);
		addComponent(cRLIssuer);
	}

	private static final String I_DISTRIBUTIONPOINT = "distributionPoint";
	private static final String I_REASONS = "reasons";
	private static final String I_CRLISSUER = "cRLIssuer";
	private DistributionPointName distributionPoint;
	private StringTypeChoice reasons;
	private GeneralNames cRLIssuer;

	/**
	 * @return the cRLIssuer
	 */
	public GeneralNames getCRLIssuer() {
		return cRLIssuer;
	}

	/**
	 * @return the distributionPoint
	 */
	public DistributionPointName getDistributionPoint() {
		return distributionPoint;
	}

	/**
	 * @return the reasons
	 */
	public StringTypeChoice getReasons() {
		return reasons;
	}

}
