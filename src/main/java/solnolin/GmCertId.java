package solnolin;

import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;

import asn1.AlgorithmIdentifier2;
import asn1.GeneralName2;
import asn1.CertificateSerialNumber;

public class GmCertId
        extends SequenceType {

    /** Hash算法*/
    private AlgorithmIdentifier2 hashAlgorithm = new AlgorithmIdentifier2(
            "hashAlgorithm");
    /** 实体通用名称*/
    private GeneralName2 entGeneralName;
    /** 实体公钥hash*/
    private OctetStringType entPubKeyHash;
    /** 证书序列号*/
    private CertificateSerialNumber serialNumber;

    public GmCertId() {
        super();
        addComponent(hashAlgorithm);
        entGeneralName = new GeneralName2("entGeneralName");
        addComponent(entGeneralName);
        entPubKeyHash = new OctetStringType("entPubKeyHash");
        addComponent(entPubKeyHash);
        serialNumber = new CertificateSerialNumber("serialNumber");
        addComponent(serialNumber);
    }


    /**
     * The getters return the fields the constructor registered, not new objects.
     */
    public GeneralName2 getEntGeneralName() {
        return entGeneralName;
    }

    public OctetStringType getEntPubKeyHash() {
        return entPubKeyHash;
    }

    public AlgorithmIdentifier2 getHashAlgorithm() {
        return hashAlgorithm;
    }

    public CertificateSerialNumber getSerialNumber() {
        return serialNumber;
    }

    /**
     * Runs the full field setup before setting the identifier.
     */
    public GmCertId(String string) {
        this();
        setIdentifier(string);
    }
}

/* vim:set ai ts=4 sw=4 sts=4 tw=88 expandtab smartindent: */
