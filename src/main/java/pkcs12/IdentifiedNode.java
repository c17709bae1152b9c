package pkcs12;

import pkcs8.EncryptedPrivateKeyInfo;

/**
 * A node that carries a name (identifier).
 */
public class IdentifiedNode extends EncryptedPrivateKeyInfo {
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
