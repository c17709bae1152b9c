/*
 * Reads X.509 extensions from a Certificate and renders them as text. Each getter fetches one
 * extension by its identifier, decodes the extension's byte value into the matching ASN.1 type and
 * builds a string from the decoded fields. Entries in a list are each followed by "\r\n". Apart
 * from getNetscapeCertType, an absent extension raises SmfSdkException, and malformed content
 * surfaces as DecodeException from decode. localCertExist instead asks an ISMFInterface for a
 * context's certificate state.
 */
package com.kl.saic.kit;

import com.kl.saic.Exception.SmfSdkException;
import com.kl.saic.ISMFInterface;
import com.kl.saic.bean.Result;
import com.kl.saic.bean.SMFCtx;
import com.kl.saic.constant.SmfError;

import java.sql.Date;
import java.sql.Timestamp;

import kl.security.asn1.AbstractConstructedObject;
import kl.security.asn1.AbstractDataString;
import kl.security.asn1.DecodeException;
import kl.security.asn1.GeneralizedTime;
import kl.security.asn1.ObjectIdentifier;
import kl.security.pki.x509.CRLDistributionPoints;
import kl.security.pki.x509.Certificate;
import kl.security.pki.x509.CertificatePolicies;
import kl.security.pki.x509.DistributionPoint;
import kl.security.pki.x509.ExtKeyUsageSyntax;
import kl.security.pki.x509.GeneralName;
import kl.security.pki.x509.Identifiers;
import kl.security.pki.x509.KeyPurposeId;
import kl.security.pki.x509.KeyUsage;
import kl.security.pki.x509.NetscapeCertType;
import kl.security.pki.x509.PolicyConstraints;
import kl.security.pki.x509.PolicyInformation;
import kl.security.pki.x509.PolicyMappings;
import kl.security.pki.x509.PolicyQualifierInfo;
import kl.security.pki.x509.PrivateKeyUsagePeriod;

public class CertKit {
    private CertKit() {
    }

    /**
     * Timestamp.toString yields "yyyy-mm-dd hh:mm:ss.f..." with at least one fractional digit.
     * Keeping the first 19 characters leaves the date and the time to the second, so "...
     * 08:30:00.0" becomes "... 08:30:00".
     */
    public static String generalizedTime2String(GeneralizedTime generalizedTime) {
        return new Timestamp(((Date) generalizedTime.getValue()).getTime()).toString().substring(0, 19);
    }

    /**
     * Lists each key purpose identifier from the extended key usage extension, one per line, in
     * encoded order.
     */
    public static String getCertExtKeyUsage(Certificate certificate) throws SmfSdkException, DecodeException {
        AbstractDataString abstractDataString = certificate.getExtension(Identifiers.id_ce_extKeyUsage);
        if (abstractDataString == null) {
            throw new SmfSdkException("不存在扩展密钥用法项");
        }
        ExtKeyUsageSyntax extKeyUsageSyntax = new ExtKeyUsageSyntax("ek");
        extKeyUsageSyntax.decode((byte[]) abstractDataString.getValue());
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < extKeyUsageSyntax.getComponentCount(); i++) {
            stringBuilder.append(((KeyPurposeId) extKeyUsageSyntax.getComponent(i)).toString());
            stringBuilder.append("\r\n");
        }
        return stringBuilder.toString();
    }

    /**
     * Returns the decoded KeyUsage's own toString as a single string; no line breaks are added
     * here.
     */
    public static String getCertKeyUsage(Certificate certificate) throws SmfSdkException, DecodeException {
        AbstractDataString extension = certificate.getExtension(Identifiers.id_ce_keyUsage);
        if (extension == null) {
            throw new SmfSdkException("关键密钥用法扩展项不能为空");
        }
        KeyUsage keyUsage = new KeyUsage();
        keyUsage.decode((byte[]) extension.getValue());
        return keyUsage.toString();
    }

    public static String getCertPolicy(Certificate certificate) throws SmfSdkException, DecodeException {
        AbstractDataString abstractDataString = certificate.getExtension(Identifiers.id_ce_certificatePolicies);
        if (abstractDataString == null) {
            throw new SmfSdkException("不存在此扩展项");
        }
        CertificatePolicies certificatePolicies = new CertificatePolicies();
        certificatePolicies.decode((byte[]) abstractDataString.getValue());
        // Only the first PolicyInformation in the certificatePolicies sequence is read, so a
        // certificate with several policies reports only the qualifiers of the first.
        AbstractConstructedObject policyQualifiers = ((PolicyInformation) certificatePolicies.getComponent(0)).getPolicyQualifiers();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < policyQualifiers.getComponentCount(); i++) {
            PolicyQualifierInfo policyQualifierInfo = (PolicyQualifierInfo) policyQualifiers.getComponent(i);
            // Qualifiers other than id_qt_cps are skipped. For a policy with a CPS URI and a user
            // notice, only the URI line is produced. If no qualifier is a CPS, the result is an
            // empty string.
            if (policyQualifierInfo.getPolicyQualifierId().equals(Identifiers.id_qt_cps)) {
                stringBuilder.append((String) policyQualifierInfo.getQualifier().getCPSuri().getValue());
                stringBuilder.append("\r\n");
            }
        }
        return stringBuilder.toString();
    }

    public static String getCertPriKeyUsagePeriod(Certificate certificate) throws SmfSdkException, DecodeException {
        AbstractDataString abstractDataString = certificate.getExtension(Identifiers.id_ce_privateKeyUsagePeriod);
        if (abstractDataString == null) {
            throw new SmfSdkException("不存在私有密钥使用期扩展项");
        }
        String usagePeriodText = "";
        PrivateKeyUsagePeriod privateKeyUsagePeriod = new PrivateKeyUsagePeriod();
        privateKeyUsagePeriod.decode((byte[]) abstractDataString.getValue());
        // Each bound is appended only when it differs from its default value and is formatted by
        // generalizedTime2String. With neither bound present, the result is an empty string.
        if (!privateKeyUsagePeriod.getNotBefore().isDefaultValue()) {
            usagePeriodText = usagePeriodText + "使用期起始时间: " + generalizedTime2String(privateKeyUsagePeriod.getNotBefore());
        }
        if (!privateKeyUsagePeriod.getNotAfter().isDefaultValue()) {
            usagePeriodText = usagePeriodText + "使用期结束时间: " + generalizedTime2String(privateKeyUsagePeriod.getNotAfter());
        }
        return usagePeriodText;
    }

    /**
     * Collects every URI from every distribution point whose name is given as a full name, one per
     * line.
     */
    public static String getCrlSite(Certificate certificate) throws SmfSdkException, DecodeException {
        AbstractDataString abstractDataString = certificate.getExtension(Identifiers.id_ce_cRLDistributionPoints);
        if (abstractDataString == null) {
            throw new SmfSdkException("证书中不存在CRL下载点");
        }
        byte[] value = (byte[]) abstractDataString.getValue();
        CRLDistributionPoints cRLDistributionPoints = new CRLDistributionPoints();
        cRLDistributionPoints.decode(value);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < cRLDistributionPoints.getComponentCount(); i++) {
            DistributionPoint distributionPoint = (DistributionPoint) cRLDistributionPoints.getComponent(i);
            // Compares references: the test passes only when the chosen alternative is the
            // fullName object itself, so points named relative to the CRL issuer are skipped.
            if (distributionPoint.getDistributionPoint().getActual() == distributionPoint.getDistributionPoint().getFullName()) {
                AbstractConstructedObject fullName = distributionPoint.getDistributionPoint().getFullName();
                for (int j = 0; j < fullName.getComponentCount(); j++) {
                    GeneralName generalName = (GeneralName) fullName.getComponent(j);
                    // Within a full name, only general names whose chosen alternative is the URI
                    // form are kept; other name forms add nothing.
                    if (generalName.getUniformResourceIdentifier().equals(generalName.getActual())) {
                        stringBuilder.append(generalName.getUniformResourceIdentifier().getValue().toString());
                        stringBuilder.append("\r\n");
                    }
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Looks up the extension by an explicitly built OID rather than from Identifiers, then returns
     * the decoded NetscapeCertType's toString.
     */
    public static String getNetscapeCertType(Certificate certificate) throws DecodeException {
        ObjectIdentifier objectIdentifier = new ObjectIdentifier();
        // Netscape certificate type extension OID
        objectIdentifier.setValue("2.16.840.1.113730.1.1");
        AbstractDataString extension = certificate.getExtension(objectIdentifier);
        NetscapeCertType netscapeCertType = new NetscapeCertType("ct");
        netscapeCertType.decode((byte[]) extension.getValue());
        return netscapeCertType.toString();
    }

    /**
     * Writes "require: N\r\n" when requireExplicitPolicy is present and "inhibit: N" when
     * inhibitPolicyMapping is present. Values 0 and 2 give "require: 0\r\ninhibit: 2"; with
     * neither present, the result is empty.
     */
    public static String getPolicyConstraints(Certificate certificate) throws SmfSdkException, DecodeException {
        AbstractDataString abstractDataString = certificate.getExtension(Identifiers.id_ce_policyConstraints);
        if (abstractDataString == null) {
            throw new SmfSdkException("id_ce_policyConstraints不能为空");
        }
        PolicyConstraints policyConstraints = new PolicyConstraints();
        policyConstraints.decode((byte[]) abstractDataString.getValue());
        StringBuilder stringBuilder = new StringBuilder();
        if (!policyConstraints.getRequireExplicitPolicy().isDefaultValue()) {
            stringBuilder.append("require: ");
            stringBuilder.append(policyConstraints.getRequireExplicitPolicy().getValue().toString());
            stringBuilder.append("\r\n");
        }
        if (!policyConstraints.getInhibitPolicyMapping().isDefaultValue()) {
            stringBuilder.append("inhibit: ");
            stringBuilder.append(policyConstraints.getInhibitPolicyMapping().getValue().toString());
        }
        return stringBuilder.toString();
    }

    /**
     * Returns two lines: the issuer domain policy, then the subject domain policy, each taken from
     * the decoded object's toString.
     */
    public static String getPolicyMapping(Certificate certificate) throws SmfSdkException, DecodeException {
        AbstractDataString abstractDataString = certificate.getExtension(Identifiers.id_ce_policyMappings);
        if (abstractDataString == null) {
            throw new SmfSdkException("id_ce_policyMappings不能为空");
        }
        PolicyMappings policyMappings = new PolicyMappings();
        policyMappings.decode((byte[]) abstractDataString.getValue());
        return "issuer: " + policyMappings.getIssuerDomainPolicy().toString() + "\r\nsubject: "
                + policyMappings.getSubjectDomainPolicy().toString();
    }

    /**
     * Returns true only when SMF_CertState, called with true, returns SMF_OK and a state of
     * exactly 0. Any other error code or state gives false; for example, SMF_OK with state 1 gives
     * false.
     */
    public static boolean localCertExist(ISMFInterface ismfInterface, SMFCtx smfCtx) {
        Result<Integer> certState = ismfInterface.SMF_CertState(smfCtx, true);
        if (certState.getErrorCode() != SmfError.SMF_OK.getId() || certState.getObject().intValue() != 0) {
            return false;
        }
        return true;
    }
}
