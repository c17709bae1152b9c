/*
 * Models the DSS domain parameters as a SEQUENCE of three integers, p, q and g, encoded in the
 * order they are added.
 */
package kl.security.pki.x509;

import kl.security.asn1.AsnInteger;
import kl.security.asn1.Sequence;

public class DSSParms extends Sequence {
	private AsnInteger mP = new AsnInteger("p");
	private AsnInteger mQ;
	private AsnInteger mG;

	public DSSParms() {
		addComponent(mP);
		mQ = new AsnInteger("q");
		addComponent(mQ);
		mG = new AsnInteger("g");
		addComponent(mG);
	}

	public AsnInteger getG() {
		return mG;
	}

	public AsnInteger getP() {
		return mP;
	}

	public AsnInteger getQ() {
		return mQ;
	}

	public DSSParms(String name) {
		this();
		setIdentifier(name);
	}
}
