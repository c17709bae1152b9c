/*
 * Algorithm identifier for symmetric ciphers, whose parameters type depends on the algorithm OID.
 * A decode listener on the OID calls chooseParameters as soon as the OID is decoded, so the
 * parameters that follow are read as the matching type.
 */
package kl.security.pki.x509;

import kl.security.asn1.AsnObject;
import kl.security.asn1.DecodeListener;
import kl.security.pki.cms.IV;
import kl.security.pki.cms.RC2CBCParameter;

public class SymmetricKeyAlgorithmIdentifier
    extends AlgorithmIdentifier
{
    public SymmetricKeyAlgorithmIdentifier()
    {
        super();
        // pick the parameter type once the algorithm OID has been decoded
        getAlgorithm().addDecodeListener(new DecodeListener()
        {
            public void objectDecoded(AsnObject i_decodedObject)
            {
                chooseParameters();
            }
        });
    }

    public void chooseParameters()
    {
        // DES, triple DES, AES-128, AES-256 and SM4 OIDs get an IV, and RC2 gets an
        // RC2CBCParameter; any other OID leaves the parameters as they were. The listener only
        // fires on decoding, so when the OID is set directly the type is chosen only by calling
        // this method.
        if (getAlgorithm().equals(kl.security.pki.cms.Identifiers.des_ede3_cbc) ||
            getAlgorithm().equals(kl.security.pki.cms.Identifiers.des_cbc) ||
            getAlgorithm().equals(kl.security.pki.cms.Identifiers.id_aes_128_cbc) ||
            getAlgorithm().equals(kl.security.gb.Identifiers.id_cn_gmj_algo_sm4_cbc) ||
            getAlgorithm().equals(kl.security.gb.Identifiers.id_cn_gmj_algo_sm4) ||
            getAlgorithm().equals(kl.security.pki.cms.Identifiers.id_aes_256_cbc)) {
            getParameters().setActual(new IV("iv"));
        }
        else if (getAlgorithm().equals(kl.security.pki.cms.Identifiers.rc2_cbc)) {
            getParameters().setActual(new RC2CBCParameter("rc2cbcParameter"));
        }
    }

    /**
     * Constructor with a single parameter.
     */

    public SymmetricKeyAlgorithmIdentifier(String i_identifier)
    {
        this();
        setIdentifier(i_identifier);
    }
}
