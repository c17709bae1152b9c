/*
 * Builds a sequence type from four component objects, registered with addComponent in a fixed
 * order. The getters return those same registered instances. The String constructor runs the
 * no-argument setup first and then calls setIdentifier.
 */
package solnolin;

import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;

import asn1.AlgorithmIdentifier;
import asn1.GeneralName;
import asn1.CertificateSerialNumber;

public class GmCertId
        extends SequenceType {

    /** Hash算法*/
    private AlgorithmIdentifier hashAlgorithm = new AlgorithmIdentifier(
            "hashAlgorithm");
    /** 实体通用名称*/
    private GeneralName entGeneralName;
    /** 实体公钥hash*/
    private OctetStringType entPubKeyHash;
    /** 证书序列号*/
    private CertificateSerialNumber serialNumber;

    public GmCertId() {
        super();
        // hashAlgorithm is built by its field initializer, which Java runs after super() and
        // before this line, so it is registered first even though it is created differently from
        // the others.
        addComponent(hashAlgorithm);
        entGeneralName = new GeneralName("entGeneralName");
        addComponent(entGeneralName);
        entPubKeyHash = new OctetStringType("entPubKeyHash");
        addComponent(entPubKeyHash);
        serialNumber = new CertificateSerialNumber("serialNumber");
        addComponent(serialNumber);
    }


    public GeneralName getEntGeneralName() {
        return entGeneralName;
    }

    public OctetStringType getEntPubKeyHash() {
        return entPubKeyHash;
    }

    public AlgorithmIdentifier getHashAlgorithm() {
        return hashAlgorithm;
    }

    public CertificateSerialNumber getSerialNumber() {
        return serialNumber;
    }

    public GmCertId(String string) {
        this();
        setIdentifier(string);
    }
}

/* vim:set ai ts=4 sw=4 sts=4 tw=88 expandtab smartindent: */
