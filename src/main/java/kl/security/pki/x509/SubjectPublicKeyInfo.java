/*
 * Models an X.509 SubjectPublicKeyInfo, an ASN.1 SEQUENCE of an algorithm identifier and the
 * public key bit string, and converts it to and from JCA PublicKey objects. EC and SM2 algorithm
 * OIDs get special handling: copy rebuilds their curve parameters, and getPublicKey passes them to
 * ECKeyCreator. Every other algorithm is treated as RSA through KeyFactory.
 * setPublicKeyValue(PublicKey) runs the key's encoding through decode and copy, so both the
 * algorithm and the key bits come from the key.
 */
package kl.security.pki.x509;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.X509EncodedKeySpec;

import kl.security.asn1.AsnObject;
import kl.security.asn1.BitString;
import kl.security.asn1.DecodeException;
import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.Sequence;
import kl.security.ec.asn1.x962.ECParameters;
import kl.security.ec.asn1.x962.Parameters;
import kl.security.ec.util.ECKeyCreator;
import kl.security.gb.OldIdentifiers;

public class SubjectPublicKeyInfo
    extends Sequence
{
    private AsymmetricKeyAlgorithmIdentifier mAlgorithm;
    private BitString mSubjectPublicKey;

    public SubjectPublicKeyInfo()
    {
        super();

        mAlgorithm = new AsymmetricKeyAlgorithmIdentifier("algorithm");
        addComponent(mAlgorithm);
        mSubjectPublicKey = new BitString("subjectPublicKey");
        addComponent(mSubjectPublicKey);
    }

    /**
     * Copies the given key info; EC/SM2 parameters are normalised to the
     * chosen member of the X9.62 Parameters choice.
     */

    public void copy(SubjectPublicKeyInfo i_source)
    {
        // The EC/SM2 test covers the generic EC public key OID and the SM2, SM2 sign and SM2
        // encrypt OIDs, each in both its current and its old form.
        if (i_source.getAlgorithm().getAlgorithm().equals(kl.security.pki.ecc.Identifiers.id_ec_public_key)
        		|| i_source.getAlgorithm().getAlgorithm().equals(kl.security.gb.Identifiers.id_cn_gmj_algo_sm2)
        		|| i_source.getAlgorithm().getAlgorithm().equals(OldIdentifiers.id_cn_gmj_algo_sm2)
                || i_source.getAlgorithm().getAlgorithm().equals(kl.security.gb.Identifiers.id_cn_gmj_algo_sm2_sign)
                || i_source.getAlgorithm().getAlgorithm().equals(OldIdentifiers.id_cn_gmj_algo_sm2_sign)
        		|| i_source.getAlgorithm().getAlgorithm().equals(kl.security.gb.Identifiers.id_cn_gmj_algo_sm2_enc)
        		|| i_source.getAlgorithm().getAlgorithm().equals(OldIdentifiers.id_cn_gmj_algo_sm2_enc)) {
            mAlgorithm.getAlgorithm().copy(i_source.getAlgorithm().getAlgorithm());
            // A Parameters choice object is taken over as the parameters value as it is.
            if (i_source.getAlgorithm().getParameters().getActual() instanceof Parameters) {
                mAlgorithm.getParameters().setActual(i_source.getAlgorithm().getParameters().getActual());
                mSubjectPublicKey.copy(i_source.mSubjectPublicKey);
            }
            else if (i_source.getAlgorithm().getParameters().getActual() instanceof ObjectIdentifier) {
               // A bare curve OID is copied through the namedCurve alternative of a new
               // Parameters, and that copied OID itself becomes the parameters value.
               Parameters p = new Parameters();
               p.setActual(p.getNamedCurve());
               p.getNamedCurve().copy((ObjectIdentifier)i_source.getAlgorithm().getParameters().getActual());
               mAlgorithm.getParameters().setActual(p.getNamedCurve());
               mSubjectPublicKey.copy(i_source.mSubjectPublicKey);
            }
            else if (i_source.getAlgorithm().getParameters().getActual() instanceof ECParameters) {
            	   // Explicit ECParameters are copied through the ecParameters alternative of a
            	   // new Parameters, so the stored value is a new object rather than the source
            	   // one.
            	   Parameters p = new Parameters();
                   p.setActual(p.getEcParameters());
                   p.getEcParameters().copy((ECParameters)i_source.getAlgorithm().getParameters().getActual());
                   mAlgorithm.getParameters().setActual(p.getActual());
                   mSubjectPublicKey.copy(i_source.mSubjectPublicKey);
             }
            else {
                // Any other parameters value, including none, is taken over as it is.
                mAlgorithm.getParameters().setActual(i_source.getAlgorithm().getParameters().getActual());
                mSubjectPublicKey.copy(i_source.mSubjectPublicKey);
            }
        }
        else {
            // The parameters are cleared before the inherited copy takes over the algorithm and
            // the key.
            mAlgorithm.getParameters().setActual(null);
            super.copy(i_source);          
        }
    }

    public AlgorithmIdentifier getAlgorithm()
    {
        return mAlgorithm;
    }

    public PublicKey getPublicKey()
    {
        PublicKey key = null;

        // The EC branch accepts the same OIDs as copy, plus id_bwips_crypto_ecc_curve_curve.
        if (mAlgorithm.getAlgorithm().equals(kl.security.pki.ecc.Identifiers.id_ec_public_key)
        		|| mAlgorithm.getAlgorithm().equals(kl.security.gb.Identifiers.id_cn_gmj_algo_sm2)
        		|| mAlgorithm.getAlgorithm().equals(OldIdentifiers.id_cn_gmj_algo_sm2)
        		|| mAlgorithm.getAlgorithm().equals(kl.security.gb.Identifiers.id_cn_gmj_algo_sm2_sign)
                || mAlgorithm.getAlgorithm().equals(OldIdentifiers.id_cn_gmj_algo_sm2_sign)
        		|| mAlgorithm.getAlgorithm().equals(kl.security.gb.Identifiers.id_bwips_crypto_ecc_curve_curve)
        		|| mAlgorithm.getAlgorithm().equals(kl.security.gb.Identifiers.id_cn_gmj_algo_sm2_enc)
        		|| mAlgorithm.getAlgorithm().equals(OldIdentifiers.id_cn_gmj_algo_sm2_enc)) {
            try {
                // A fresh info with the copied algorithm and the raw key bytes is encoded and
                // handed to ECKeyCreator. Any failure here or in the RSA path becomes
                // IllegalArgumentException carrying the cause.
                SubjectPublicKeyInfo i = new SubjectPublicKeyInfo();
                i.getAlgorithm().copy(mAlgorithm);
                i.setPublicKeyValue((byte[])mSubjectPublicKey.getValue());
                key = ECKeyCreator.createECPublicKey(i.encode());
            } catch (Exception ex) {
                throw new IllegalArgumentException("密钥格式错误: " + ex.getMessage(), ex);
            }
        }
        else {
            try {
                // Non-EC keys are built from this object's full encoding as an X.509 key spec,
                // always with the RSA key factory.
                X509EncodedKeySpec x509EncodedKeySpec =
                    new X509EncodedKeySpec(encode());
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                key = keyFactory.generatePublic(x509EncodedKeySpec);
            } catch (Exception ex) {
                throw new IllegalArgumentException("密钥格式错误: " + ex.getMessage(), ex);
            }
        }

        return key;
    }

    public Object getPublicKeyValue()
    {
        return mSubjectPublicKey.getValue();
    }

    public void setAlgorithmIdentifierValues(
        ObjectIdentifier i_algorithm,
        AsnObject i_parameters)
    {
        mAlgorithm.getAlgorithm().copy(i_algorithm);
        mAlgorithm.getParameters().setActual(i_parameters);
    }

    public void setPublicKeyValue(byte[] i_publicKey)
    {
        mSubjectPublicKey.setValue(i_publicKey);
    }

    public void setPublicKeyValue(PublicKey i_publicKey)
    {
        // EC and RSA keys are decoded from getEncoded() and copied in, which replaces the
        // algorithm and parameters as well. A decode failure prints the stack trace and leaves
        // this object unchanged. Other keys only replace the key bits with their whole encoding
        // and leave the algorithm as it was. A null key throws NullPointerException.
        if (i_publicKey instanceof ECPublicKey
                || i_publicKey.getAlgorithm().equals("RSA")) {
            SubjectPublicKeyInfo spki = null;
            try {
                spki = new SubjectPublicKeyInfo("pubkeyinfo");
                spki.decode(i_publicKey.getEncoded());
                copy(spki);
            } catch (DecodeException e) {
                e.printStackTrace();
            }
        }
        else {
            mSubjectPublicKey.setValue(i_publicKey.getEncoded());
        }
        
    }

    /**
     * Constructor with a single parameter.
     */

    public SubjectPublicKeyInfo(String i_identifier)
    {
        this();
        setIdentifier(i_identifier);
    }
}
