/*
 * Models a SEQUENCE of three context-tagged components, baseCertificateID [0], entityName [1] and
 * objectDigestInfo [2], added in that order. Their distinct tags let a decoder tell which are
 * present. The getters return the live objects.
 */
package kl.security.pki.x509;

import kl.security.asn1.Sequence;

public class Holder extends Sequence {
	private IssuerSerial m_baseCertificateID = new IssuerSerial("IssuerSerial");
	private GeneralNames m_entityName;
	private ObjectDigestInfo m_objectDigestInfo;

	public Holder() {
		m_baseCertificateID.setTag(0x80, 0, 1, true);
		addComponent(m_baseCertificateID);
		m_entityName = new GeneralNames("GeneralNames");
		m_entityName.setTag(0x80, 1, 1, true);
		addComponent(m_entityName);
		m_objectDigestInfo = new ObjectDigestInfo("ObjectDigestInfo");
		m_objectDigestInfo.setTag(0x80, 2, 1, true);
		addComponent(m_objectDigestInfo);
	}

	public IssuerSerial getBaseCertificateID() {
		return m_baseCertificateID;
	}

	public GeneralNames getEntityName() {
		return m_entityName;
	}

	public ObjectDigestInfo getObjectDigestInfo() {
		return m_objectDigestInfo;
	}

	public Holder(String name) {
		this();
		setIdentifier(name);
	}
}
