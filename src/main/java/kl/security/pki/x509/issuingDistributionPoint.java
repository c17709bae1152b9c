/*
 * Models an ASN.1 SEQUENCE of six fields: a distribution point name, a reason-flags value and four
 * booleans, each with a context-specific tag numbered 0 to 5 in the order they are added. The
 * constructor builds and registers every child component, and the getters return those same child
 * objects, so fields are read or set through the returned components. The identifier constructor
 * runs the default one first, so the children exist before the name is set.
 */
package kl.security.pki.x509;

import kl.security.asn1.AsnBoolean;
import kl.security.asn1.Sequence;

public class issuingDistributionPoint extends Sequence
{
	private DistributionPointName distributionPoint =
		new DistributionPointName("distributionPoint");

	private AsnBoolean onlyContainsUserCerts;

	private AsnBoolean onlyContainsCACerts;

	private ReasonFlags onlySomeReasons;

	private AsnBoolean indirectCRL;

	private AsnBoolean onlyContainsAttributeCerts;

	public issuingDistributionPoint()
	{
		super();
		distributionPoint.setTag(
			128,
			0,
			2,
			true);
		this.addComponent(distributionPoint);

		onlyContainsUserCerts = new AsnBoolean("onlyContainsUserCerts");
		onlyContainsUserCerts.setTag(
			128,
			1,
			1,
			false);
		// Each boolean gets a FALSE default and is marked optional; the same steps repeat for tags
		// 2, 4 and 5.
		onlyContainsUserCerts.setDefaultValue(Boolean.FALSE);
		onlyContainsUserCerts.setOptional(true);
		this.addComponent(onlyContainsUserCerts);

		onlyContainsCACerts = new AsnBoolean("onlyContainsCACerts");
		onlyContainsCACerts.setTag(
			128,
			2,
			1,
			false);
		onlyContainsCACerts.setDefaultValue(Boolean.FALSE);
		onlyContainsCACerts.setOptional(true);
		this.addComponent(onlyContainsCACerts);

		onlySomeReasons = new ReasonFlags("onlySomeReasons");
		// Tag number 3 sits between the CA-only and indirect-CRL flags; no default value or
		// optional flag is set here.
		onlySomeReasons.setTag(
			128,
			3,
			1,
			true);
		this.addComponent(onlySomeReasons);

		indirectCRL = new AsnBoolean("indirectCRL");
		indirectCRL.setTag(
			128,
			4,
			1,
			false);
		indirectCRL.setDefaultValue(Boolean.FALSE);
		indirectCRL.setOptional(true);
		this.addComponent(indirectCRL);

		onlyContainsAttributeCerts =
			new AsnBoolean("onlyContainsAttributeCerts");
		onlyContainsAttributeCerts.setTag(
			128,
			5,
			1,
			false);
		onlyContainsAttributeCerts.setDefaultValue(Boolean.FALSE);
		onlyContainsAttributeCerts.setOptional(true);
		this.addComponent(onlyContainsAttributeCerts);
	}

	public DistributionPointName getDistributionPoint()
	{
		return this.distributionPoint;
	}

	public AsnBoolean getIndirectCRL()
	{
		return this.indirectCRL;
	}

	public AsnBoolean getOnlyContainsAttributeCerts()
	{
		return this.onlyContainsAttributeCerts;
	}

	public AsnBoolean getOnlyContainsCACerts()
	{
		return this.onlyContainsCACerts;
	}

	public AsnBoolean getOnlyContainsUserCerts()
	{
		return this.onlyContainsUserCerts;
	}

	public ReasonFlags getOnlySomeReasons()
	{
		return this.onlySomeReasons;
	}

	public issuingDistributionPoint(String identifier)
	{
		this();
		this.setIdentifier(identifier);
	}
}
