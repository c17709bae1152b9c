/*
 * Decodes DER-encoded EC keys into JCA key objects and picks one of several implementations based
 * on the curve in the algorithm parameters. Each entry point casts the algorithm parameters to
 * EcParameters and maps the curve OID to a NamedCurve constant with fromOid. It then switches on
 * that constant to choose the EcPrivateKey/EcPublicKey, generic or EcPublicKeyRef class.
 * decodePrivateKey and toPublicKey look up any parameter form other than a named curve as the SM2
 * OID. decodePublicKey instead gives those forms their own branches.
 */
package crypto.ec;

import app.ec.EcPrivateKey;
import app.ec.EcPublicKey;
import app.ec.EcPublicKeyRef;

import asn1.SubjectPublicKeyInfo;

import com.zentafen.security.asn1.ObjectIdentifier2;

import crypto.sm2.CnGmjOids;
import crypto.sm2.CnOids;

import ec.generic.GenericEcPrivateKey;
import ec.generic.GenericEcPublicKey;
import ec.params.EcOids;
import ec.params.EcParameters;

import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;

import pkcs8.PrivateKeyInfoAsn1;

public class EcKeyDecoder {

	/**
	 * Parses PKCS#8 bytes, sends the four secp curves and both SM2 curves to EcPrivateKey, and
	 * sends every other curve, including unmatched OIDs, to GenericEcPrivateKey. Parameters that
	 * are not EcParameters fail the cast with ClassCastException.
	 */
	public static ECPrivateKey decodePrivateKey(byte[] keyBytes) throws Exception {
		PrivateKeyInfoAsn1 keyInfo = new PrivateKeyInfoAsn1();
		keyInfo.decode(keyBytes);
		EcParameters ecParams = (EcParameters) keyInfo.getPrivateKeyAlgorithm().getParameters().getActual();

		// The reference test picks out the named-curve alternative. Any other form is looked up as
		// the SM2 OID, so explicit parameters always reach the EcPrivateKey branch.
		NamedCurve namedCurve = NamedCurve.fromOid(
				ecParams.getActual() == ecParams.getNamedCurve() ? (ObjectIdentifier2) ecParams.getActual() : CnOids.CnGmjAlgoSm2);

		switch (namedCurve) {
		case secp192r1:
		case secp256r1:
		case secp384r1:
		case secp521r1:
		case cn_gmj_algo_sm2:
		case cn_gmj_algo_sm2_test:
			return EcPrivateKey.fromPrivateKeyInfo(keyInfo);
		case cn_gmj_pm_ecc:
		case wapi:
		case unknown:
		default:
			return GenericEcPrivateKey.fromPrivateKeyInfo(keyInfo);
		}
	}

	/**
	 * Parses SubjectPublicKeyInfo bytes. Unlike toPublicKey, it sends wapi to EcPublicKey and
	 * routes explicit domain parameters and other forms to separate classes.
	 */
	public static ECPublicKey decodePublicKey(byte[] keyBytes) throws Exception {
		SubjectPublicKeyInfo keyInfo = new SubjectPublicKeyInfo();
		keyInfo.decode(keyBytes);
		EcParameters ecParams = (EcParameters) keyInfo.getAlgorithm().getParameters().getActual();

		// Named curve parameters
		if (ecParams.getActual() == ecParams.getNamedCurve()) {
			NamedCurve namedCurve =  NamedCurve.fromOid((ObjectIdentifier2) ecParams.getActual());

			switch (namedCurve) {
			case secp192r1:
			case secp256r1:
			case secp384r1:
			case secp521r1:
			case cn_gmj_algo_sm2:
			case cn_gmj_algo_sm2_test:
			case wapi:
				return EcPublicKey.fromSubjectPublicKeyInfo(keyInfo);
			case cn_gmj_pm_ecc:
				return GenericEcPublicKey.fromSubjectPublicKeyInfo(keyInfo);
			case unknown:
			default:
				// Named curves that fromOid does not recognise get EcPublicKeyRef.
				return EcPublicKeyRef.fromSubjectPublicKeyInfo(keyInfo);
			}
		}

		// Explicit curve parameters
		else if (ecParams.getActual() == ecParams.getDomainParams())
			return EcPublicKey.fromSubjectPublicKeyInfo(keyInfo);

		// Other parameter forms
		else
			return GenericEcPublicKey.fromSubjectPublicKeyInfo(keyInfo);
	}

	/**
	 * Takes already decoded key info, so no parsing happens here. Non-named parameters become
	 * cn_gmj_algo_sm2 and so EcPublicKey. wapi falls through with unknown to EcPublicKeyRef.
	 */
	public static ECPublicKey toPublicKey(SubjectPublicKeyInfo keyInfo) throws Exception {

		EcParameters ecParams = (EcParameters) keyInfo.getAlgorithm().getParameters().getActual();

		NamedCurve namedCurve = NamedCurve.fromOid(
				ecParams.getActual() == ecParams.getNamedCurve() ? (ObjectIdentifier2) ecParams.getActual() : CnOids.CnGmjAlgoSm2);

		switch (namedCurve) {
		case secp192r1:
		case secp256r1:
		case secp384r1:
		case secp521r1:
		case cn_gmj_algo_sm2:
		case cn_gmj_algo_sm2_test:
			return EcPublicKey.fromSubjectPublicKeyInfo(keyInfo);
		case cn_gmj_pm_ecc:
			return GenericEcPublicKey.fromSubjectPublicKeyInfo(keyInfo);
		case wapi:
		case unknown:
		default:
			return EcPublicKeyRef.fromSubjectPublicKeyInfo(keyInfo);
		}
	}

	/**
	 *  This enumeration defines the suite of supported ECC domain parameters.
	 */
	public enum NamedCurve {
		secp192r1(EcOids.prime192v1Alias),
		secp256r1(EcOids.prime256v1Alias),
		secp384r1(EcOids.secp384r1),
		secp521r1(EcOids.secp521r1),
		cn_gmj_algo_sm2(CnOids.CnGmjAlgoSm2),
		cn_gmj_algo_sm2_test(CnOids.CnGmjAlgoSm2Test),
		cn_gmj_pm_ecc(CnOids.CnGmjPmEcc),
		wapi(CnOids.BwipsCryptoCurveCurve),
		/**
		 * Carries a null OID, so getOid returns null for this constant.
		 */
		unknown(null);

		private final ObjectIdentifier2 oid;

		NamedCurve(ObjectIdentifier2 oid) {
			this.oid = oid;
		}

		/**
		 * Tests each known OID in turn. The CnOids and CnGmjOids forms of SM2, and the Sign, Enc
		 * and Dh SM2 OIDs, all map to cn_gmj_algo_sm2. Anything unmatched gives unknown, never
		 * null.
		 */
		public static NamedCurve fromOid(ObjectIdentifier2 oid) {
			if (oid.equals(EcOids.prime192v1Alias))
				return secp192r1;
			if (oid.equals(EcOids.prime256v1Alias))
				return secp256r1;
			if (oid.equals(EcOids.secp384r1))
				return secp384r1;
			if (oid.equals(EcOids.secp521r1))
				return secp521r1;

			if (oid.equals(CnOids.CnGmjAlgoSm2))
				return cn_gmj_algo_sm2;
			if (oid.equals(CnGmjOids.GmjAlgoSm2))
				return cn_gmj_algo_sm2;

			if (oid.equals(CnOids.CnGmjAlgoSm2Test))
				return cn_gmj_algo_sm2_test;
			if (oid.equals(CnGmjOids.GmjAlgoSm2Test))
				return cn_gmj_algo_sm2_test;

			if (oid.equals(CnOids.CnGmjAlgoSm2Sign))
				return cn_gmj_algo_sm2;
			if (oid.equals(CnGmjOids.GmjAlgoSm2Sign))
				return cn_gmj_algo_sm2;

			if (oid.equals(CnOids.CnGmjAlgoSm2Enc))
				return cn_gmj_algo_sm2;
			if (oid.equals(CnGmjOids.GmjAlgoSm2Enc))
				return cn_gmj_algo_sm2;

			if (oid.equals(CnOids.CnGmjAlgoSm2Dh))
				return cn_gmj_algo_sm2;

			if (oid.equals(CnOids.CnGmjPmEcc))
				return cn_gmj_pm_ecc;

			if (oid.equals(CnOids.BwipsCryptoCurveCurve))
				return wapi;

			return unknown;
		}

		public ObjectIdentifier2 getOid() {
			return oid;
		}
	}
}
