/*
 * Models a sequence of a distribution point name followed by five further components, each under
 * its own context tag from [0] to [5] in the order added. Four of them are booleans that are
 * optional with a default of FALSE; the name and the reasons value at [3] are required. The
 * getters return the component elements themselves, and getDistributionPointName returns the
 * element stored as distributionPoint.
 */
package asn1;

import com.zentafen.security.asn1.Asn1Boolean;
import com.zentafen.security.asn1.SequenceType;

public class IssuingDistributionPoint extends SequenceType {

	public IssuingDistributionPoint(String identifier) {
		this();
		setIdentifier(identifier);
	}

	public IssuingDistributionPoint() {
		super();
		distributionPoint = new DistributionPointName(I_DISTRIBUTIONPOINT);
		// The name uses the same tag settings as in DistributionPoint, with tag number 0.
		distributionPoint.setTag(128, 0, 2, true);
		addComponent(distributionPoint);
		onlyContainsUserCerts = new Asn1Boolean(I_ONLYCONTAINSUSERCERTS);
		// Each boolean follows the same pattern: a context tag number, a default of FALSE, and
		// marked optional. Only the tag number differs among the four.
		onlyContainsUserCerts.setTag(128, 1, 1, false);
		onlyContainsUserCerts.setDefaultValue(Boolean.FALSE);
		onlyContainsUserCerts.setOptional(true);
		addComponent(onlyContainsUserCerts);
		onlyContainsCACerts = new Asn1Boolean(I_ONLYCONTAINSCACERTS);
		onlyContainsCACerts.setTag(128, 2, 1, false);
		onlyContainsCACerts.setDefaultValue(Boolean.FALSE);
		onlyContainsCACerts.setOptional(true);
		addComponent(onlyContainsCACerts);
		onlySomeReasons = new StringTypeChoice(I_ONLYSOMEREASONS);
		// Adding it here keeps the tag numbers rising with position. Unlike the booleans, it is
		// not optional and has no default.
		onlySomeReasons.setTag(128, 3, 1, true);
		addComponent(onlySomeReasons);
		indirectCRL = new Asn1Boolean(I_INDIRECTCRL);
		// indirectCRL and onlyContainsAttributeCerts take tags 4 and 5, after the reasons value.
		indirectCRL.setTag(128, 4, 1, false);
		indirectCRL.setDefaultValue(Boolean.FALSE);
		indirectCRL.setOptional(true);
		addComponent(indirectCRL);
		onlyContainsAttributeCerts = new Asn1Boolean(I_ONLYCONTAINSATTRIBUTECERTS);
		onlyContainsAttributeCerts.setTag(128, 5, 1, false);
		onlyContainsAttributeCerts.setDefaultValue(Boolean.FALSE);
		onlyContainsAttributeCerts.setOptional(true);
		addComponent(onlyContainsAttributeCerts);
	}

	private static final String I_DISTRIBUTIONPOINT = "distributionPoint";
	private static final String I_ONLYCONTAINSUSERCERTS = "onlyContainsUserCerts";
	private static final String I_ONLYCONTAINSCACERTS = "onlyContainsCACerts";
	private static final String I_ONLYSOMEREASONS = "onlySomeReasons";
	private static final String I_INDIRECTCRL = "indirectCRL";
	private static final String I_ONLYCONTAINSATTRIBUTECERTS = "onlyContainsAttributeCerts";
	private DistributionPointName distributionPoint;
	private Asn1Boolean onlyContainsUserCerts;
	private Asn1Boolean onlyContainsCACerts;
	private StringTypeChoice onlySomeReasons;
	private Asn1Boolean indirectCRL;
	private Asn1Boolean onlyContainsAttributeCerts;

	/**
	 * @return the distributionPointName
	 */
	public DistributionPointName getDistributionPointName() {
		return distributionPoint;
	}

	/**
	 * @return the indirectCRL
	 */
	public Asn1Boolean getIndirectCRL() {
		return indirectCRL;
	}

	/**
	 * @return the onlyContainsAttributeCerts
	 */
	public Asn1Boolean getOnlyContainsAttributeCerts() {
		return onlyContainsAttributeCerts;
	}

	/**
	 * @return the onlyContainsCACerts
	 */
	public Asn1Boolean getOnlyContainsCACerts() {
		return onlyContainsCACerts;
	}

	/**
	 * @return the onlyContainsUserCerts
	 */
	public Asn1Boolean getOnlyContainsUserCerts() {
		return onlyContainsUserCerts;
	}

	/**
	 * @return the onlySomeReasons
	 */
	public StringTypeChoice getOnlySomeReasons() {
		return onlySomeReasons;
	}
}
