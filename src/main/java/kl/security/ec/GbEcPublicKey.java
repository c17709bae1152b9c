/*
 * Holds an EC public key as raw key bytes plus its curve OID, and converts it to and from an X.509
 * SubjectPublicKeyInfo. createInstance(byte[]) decodes the structure and defers to
 * createInstance(SubjectPublicKeyInfo), which reads the named-curve OID when one is selected. The
 * two-argument constructor then derives size from the OID and rejects unsupported identifiers.
 * getEncoded rebuilds the structure with id_ecPublicKey and caches the bytes in encoded.
 */
package kl.security.ec;

import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;

import kl.security.asn1.EncodeException;
import kl.security.asn1.ObjectIdentifier;
import kl.security.ec.asn1.x962.Parameters;
import kl.security.ec.asn1.x962.X9ObjectIdentifier;
import kl.security.gb.Identifiers;
import kl.security.gb.OldIdentifiers;
import kl.security.pki.x509.AlgorithmIdentifier;
import kl.security.pki.x509.AsymmetricKeyAlgorithmIdentifier;
import kl.security.pki.x509.SubjectPublicKeyInfo;

public class GbEcPublicKey implements
        ECPublicKey {
    private static final long serialVersionUID = -3970438250155480621L;
    private String algorithm = "EC";
    public ObjectIdentifier curveOid;
    public byte[] encoded;
    /**
     * Bit size reported by getSize. It is 256 unless determineSize picks 384 for id_cn_gmj_pm_ecc.
     */
    private int size = 256;
    /**
     * Key bytes are placed verbatim into the SubjectPublicKeyInfo; no point parsing happens in
     * this class.
     */
    public byte[] m_keyValue;

    @Override
    public String getAlgorithm() {
        return algorithm;
    }

    @Override
    public String getFormat() {
        return "X.509";
    }

    @Override
    public byte[] getEncoded() {

        // Built only once. After that, later changes to curveOid or m_keyValue do not reach the
        // returned bytes.
        if (encoded == null) {

            Parameters param = new Parameters();
            param.setActual(param.getNamedCurve());
            param.getNamedCurve().copy(curveOid);

            AlgorithmIdentifier ai = new AsymmetricKeyAlgorithmIdentifier();
            ai.getAlgorithm().copy(X9ObjectIdentifier.id_ecPublicKey);
            ai.getParameters().setActual(param.getNamedCurve());

            SubjectPublicKeyInfo spki = new SubjectPublicKeyInfo();
            spki.getAlgorithm().copy(ai);
            spki.setPublicKeyValue(m_keyValue);

            try {
                encoded = spki.encode();

            } catch (EncodeException ee) {
                ee.printStackTrace();
            }
        }
        return encoded;
    }

    @Override
    public java.security.spec.ECParameterSpec getParams() {
        return null;
    }

    @Override
    public ECPoint getW() {
        return null;
    }

    public int getSize() {
        return size;
    }



    public static GbEcPublicKey createInstance(byte[] encoded) throws Exception {

        SubjectPublicKeyInfo spki = new SubjectPublicKeyInfo();
        spki.decode(encoded);
        return createInstance(spki);
    }

    public static GbEcPublicKey createInstance(SubjectPublicKeyInfo spki) throws Exception {
        // The algorithm parameters are cast to Parameters; any other type raises
        // ClassCastException.
        Parameters spkiParam = (Parameters) spki.getAlgorithm().getParameters().getActual();
        ObjectIdentifier curveOid = Identifiers.id_cn_gmj_algo_sm2;
        // The identity test checks whether the namedCurve alternative is the selected choice. For
        // any other choice, curveOid keeps the SM2 default set above.
        if (spkiParam.getActual() == spkiParam.getNamedCurve()) {
            curveOid = (ObjectIdentifier) spkiParam.getActual();

        }

        byte[] m_keyValue = (byte[]) spki.getPublicKeyValue();
        return new GbEcPublicKey(m_keyValue, curveOid);
    }

    /**
     * Seven SM2-family identifiers give 256: current and old SM2, sign and enc, plus sm2_dh.
     * id_cn_gmj_pm_ecc gives 384, and anything else throws, which makes the constructor fail.
     */
    private void determineSize(ObjectIdentifier curveOid) throws Exception {
        if (curveOid.equals(Identifiers.id_cn_gmj_algo_sm2) || curveOid.equals(Identifiers.id_cn_gmj_algo_sm2_sign) || curveOid.equals(Identifiers.id_cn_gmj_algo_sm2_enc)
                || curveOid.equals(OldIdentifiers.id_cn_gmj_algo_sm2) || curveOid.equals(OldIdentifiers.id_cn_gmj_algo_sm2_sign) || curveOid.equals(OldIdentifiers.id_cn_gmj_algo_sm2_enc)
                || curveOid.equals(Identifiers.id_cn_gmj_algo_sm2_dh)) {
            size = 256;
        } else if (curveOid.equals(Identifiers.id_cn_gmj_pm_ecc)) {
            size = 384;
        }else {
            throw new Exception("GbEcPublicKey only support gb curves and secp192r1,secp256r1,not support:" + curveOid);
        }
    }


    /**
     * The fields are assigned before determineSize runs. An unsupported OID therefore throws only
     * after they are set, on an object the caller never receives.
     */
    public GbEcPublicKey(byte[] m_keyValue, ObjectIdentifier curveOid) throws Exception {


        this.m_keyValue = m_keyValue;
        this.curveOid = curveOid;
        determineSize(curveOid);


    }

    /**
     * Leaves curveOid and m_keyValue null and size at 256. Both fields must be assigned before
     * getEncoded is called.
     */
    public GbEcPublicKey() {
    }

}
