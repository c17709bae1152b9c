/*
 * Models a CHOICE of six context-tagged name forms: otherName [0], rfc822Name [1], dNSName [2],
 * directoryName [4], uniformResourceIdentifier [6] and iPAddress [7]. Three of them are IA5
 * strings, so only their tag tells them apart on decode. getName checks which alternative is
 * chosen and, for a directory name, pulls out its CN value.
 */
package kl.security.pki.x509;

import kl.security.asn1.Choice;
import kl.security.asn1.IA5String;
import kl.security.asn1.OctetString;

public class GeneralName extends Choice {
	private OtherName m_otherName = new OtherName("otherName");
	private IA5String m_rfc822Name;
	private IA5String m_dNSName;
	private Name m_directoryName;
	private IA5String m_uniformResourceIdentifier;
	private OctetString m_iPAddress;

	public GeneralName() {
		m_otherName.setTag(0x80, 0, 1, false);
		addComponent(m_otherName);
		m_rfc822Name = new IA5String("rfc822Name");
		m_rfc822Name.setTag(0x80, 1, 1, false);
		addComponent(m_rfc822Name);
		m_dNSName = new IA5String("dNSName");
		m_dNSName.setTag(0x80, 2, 1, false);
		addComponent(m_dNSName);
		m_directoryName = new Name("directoryName");
		m_directoryName.setTag(0x80, 4, 2, false);
		addComponent(m_directoryName);
		m_uniformResourceIdentifier = new IA5String("uniformResourceIdentifier");
		m_uniformResourceIdentifier.setTag(0x80, 6, 1, false);
		addComponent(m_uniformResourceIdentifier);
		m_iPAddress = new OctetString("iPAddress");
		m_iPAddress.setTag(0x80, 7, 1, false);
		addComponent(m_iPAddress);
	}

	public IA5String getDNSName() {
		return m_dNSName;
	}

	public Name getDirectoryName() {
		return m_directoryName;
	}

	public OctetString getIPAddress() {
		return m_iPAddress;
	}

	/**
	 * Returns the CN value of the directory name if that alternative is chosen, otherwise null.
	 */
	public String getName() {
		// This is an identity comparison, so it holds only when the chosen alternative is this
		// very directoryName object, not an equal copy.
		if (this.getActual() == this.getDirectoryName())
			return this.getDirectoryName().getRDNValue("CN");
		return null;
	}

	public OtherName getOtherName() {
		return m_otherName;
	}

	public IA5String getRfc822Name() {
		return m_rfc822Name;
	}

	public IA5String getUniformResourceIdentifier() {
		return m_uniformResourceIdentifier;
	}

	public GeneralName(String name) {
		this();
		setIdentifier(name);
	}
}
