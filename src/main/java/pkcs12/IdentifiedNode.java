package pkcs12;

import base.IdentifiedBase;

/**
 * A node that carries a name (identifier).
 */
public class IdentifiedNode extends IdentifiedBase {
	/**
	 * Sets the name right after base construction; the no-argument form leaves it unset.
	 */
	public IdentifiedNode(String name) {
		super();
		setIdentifier(name);
	}

	public IdentifiedNode() {
		super();
	}
}
