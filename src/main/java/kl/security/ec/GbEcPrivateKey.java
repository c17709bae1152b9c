/*
 * Holds an EC private key as an ECPrivateKeyOfSEC structure plus the OID naming its curve, and
 * converts it to and from a PKCS#8 PrivateKeyInfo. Decoding runs createInstance(byte[]) into
 * createInstance(PrivateKeyInfo), which takes the curve OID from the algorithm parameters, accepts
 * only SM2-family and pm_ecc identifiers, and parses the inner key octets. getEncoded wraps the
 * same two fields back into a PrivateKeyInfo tagged id_ecPublicKey and caches the bytes.
 */
package kl.security.ec;

import java.math.BigInteger;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.ECParameterSpec;

import kl.security.asn1.EncodeException;
import kl.security.asn1.ObjectIdentifier;
import kl.security.ec.asn1.sec.ECPrivateKeyOfSEC;
import kl.security.ec.asn1.x962.Parameters;
import kl.security.ec.asn1.x962.X9ObjectIdentifier;
import kl.security.gb.Identifiers;
import kl.security.gb.OldIdentifiers;
import kl.security.pki.pkcs8.PrivateKeyInfo;
import kl.security.pki.x509.AlgorithmIdentifier;
import kl.security.pki.x509.AsymmetricKeyAlgorithmIdentifier;

public class GbEcPrivateKey implements ECPrivateKey {
    private static final long serialVersionUID = -6200716006596372505L;
    private String algorithm = "EC";
    public ObjectIdentifier curveOid;
    public ECPrivateKeyOfSEC privateKey;
    /**
     * Cache for getEncoded. Once set, it is returned unchanged even if curveOid or privateKey are
     * reassigned afterwards.
     */
    public byte[] encoded;


    /**
     * The curve is looked up only to hand its EllipticCurve to ECPrivateKeyOfSEC.createInstace. An
     * OID unknown to CurvesUsed throws before any field is set.
     */
    public GbEcPrivateKey(BigInteger d, ObjectIdentifier oid) throws Exception {
        ECParameterSpec curveSpec = CurvesUsed.getCurveParamSpecByOid(oid);
        this.privateKey = ECPrivateKeyOfSEC.createInstace(curveSpec.getCurve(), d);
        this.curveOid = oid;
    }



    /**
     * Parses the bytes into a PrivateKeyInfo and delegates; anything decode throws propagates to
     * the caller.
     */
    public static GbEcPrivateKey createInstance(byte[] encoded) throws Exception {

        PrivateKeyInfo pki = new PrivateKeyInfo();
        pki.decode(encoded);
        return createInstance(pki);
    }

    @Override
    public String getAlgorithm() {
        return algorithm;
    }

    @Override
    public String getFormat() {
        return "PKCS#8";
    }

    @Override
    public byte[] getEncoded() {
        // Built once. The algorithm identifier pairs id_ecPublicKey with a Parameters value whose
        // namedCurve alternative holds curveOid.
        if (encoded == null) {
            Parameters param = new Parameters();
            // setActual must pick the namedCurve alternative of the choice before copy fills that
            // OID in.
            param.setActual(param.getNamedCurve());
            param.getNamedCurve().copy(curveOid);

            AlgorithmIdentifier ai = new AsymmetricKeyAlgorithmIdentifier();
            ai.getAlgorithm().copy(X9ObjectIdentifier.id_ecPublicKey);
            ai.getParameters().setActual(param);

            try {
                PrivateKeyInfo pki = new PrivateKeyInfo();
                // Version 0, with the SEC-encoded key stored as the privateKey octets.
                pki.getVersion().setValue(BigInteger.valueOf(0));
                pki.getPrivateKeyAlgorithm().copy(ai);
                pki.getPrivateKey().setValue(privateKey.encode());

                encoded = pki.encode();
            } catch (EncodeException ee) {
                ee.printStackTrace();
            }

        }
        return encoded;
    }

    public static GbEcPrivateKey createInstance(PrivateKeyInfo pki) throws Exception {
        // The parameters' selected value is cast straight to ObjectIdentifier. Any other type
        // there raises ClassCastException.
        ObjectIdentifier privateKeyAlgo = (ObjectIdentifier) pki.getPrivateKeyAlgorithm().getParameters().getActual(),
                curveOid = Identifiers.id_cn_gmj_algo_sm2;
        // Seven identifiers pass: the current and old SM2, SM2 sign and SM2 enc OIDs, plus
        // id_cn_gmj_pm_ecc. The matched OID itself becomes curveOid, so the default assigned above
        // never survives.
        if (privateKeyAlgo.equals(Identifiers.id_cn_gmj_algo_sm2)
                || privateKeyAlgo.equals(Identifiers.id_cn_gmj_algo_sm2_sign) || privateKeyAlgo.equals(Identifiers.id_cn_gmj_algo_sm2_enc)
                || privateKeyAlgo.equals(OldIdentifiers.id_cn_gmj_algo_sm2) || privateKeyAlgo.equals(OldIdentifiers.id_cn_gmj_algo_sm2_sign) || privateKeyAlgo.equals(OldIdentifiers.id_cn_gmj_algo_sm2_enc)
                || privateKeyAlgo.equals(Identifiers.id_cn_gmj_pm_ecc)) {
            curveOid = privateKeyAlgo;
        } else {
            throw new Exception("only support gb curves and secp192r1, secp256r1, secp384r1, secp521r1,not support '" + privateKeyAlgo + "'");
        }
        // The privateKey field's value is taken as raw bytes and parsed as an ECPrivateKeyOfSEC.
        byte[] d = (byte[]) pki.getPrivateKey().getValue();
        ECPrivateKeyOfSEC privateKey = new ECPrivateKeyOfSEC();
        privateKey.decode(d);
        return new GbEcPrivateKey(privateKey, curveOid);
    }



    @Override
    public java.security.spec.ECParameterSpec getParams() {
        return null;
    }

    @Override
    public BigInteger getS() {
        return null;
    }


    /**
     * Leaves every field null. privateKey must be set before getEncoded, which calls
     * privateKey.encode().
     */
    public GbEcPrivateKey() {
    }

    /**
     * Stores both references as given, without checking that the key fits the curve. encoded stays
     * null, so getEncoded builds it on first use.
     */
    public GbEcPrivateKey(ECPrivateKeyOfSEC privateKey, ObjectIdentifier curveOid) throws Exception {


        this.privateKey = privateKey;
        this.curveOid = curveOid;

    }

}
