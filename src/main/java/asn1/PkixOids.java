/*
 * Builds a set of named object identifiers as shared static constants. Each constant is created
 * with only a label and gets its value later, in a static block: either a full dotted string
 * through setDotted, or a parent constant plus one more arc through appendArcs. Static field
 * initializers and static blocks run once, top to bottom, when the class is initialized. Because
 * of this, every appendArcs call in the class sits after the block that gives its parent a value.
 * The constants are grouped into PKIX arcs, attribute types, certificate and CRL extensions, key
 * purposes and object classes.
 */
package asn1;

import com.zentafen.security.asn1.ObjectIdentifier2;

/**
 * Each constant is public static final, so the reference cannot be reassigned, but each object
 * only receives its value from the static blocks after construction.
 */
public class PkixOids
{

    /**
     * These fourteen constants get only a label here. Their values come from later blocks: most
     * from the PKIX arcs block, idAt from the first attribute-type block, and idCe from the
     * certificate extensions section.
     */
    public static final ObjectIdentifier2 idPkix = new ObjectIdentifier2("id-pkix");
    public static final ObjectIdentifier2 idMod = new ObjectIdentifier2("id-mod");
    public static final ObjectIdentifier2 idPe = new ObjectIdentifier2("id-pe");
    public static final ObjectIdentifier2 idAd = new ObjectIdentifier2("id-ad");
    public static final ObjectIdentifier2 idAt = new ObjectIdentifier2("id-at");
    public static final ObjectIdentifier2 idCe = new ObjectIdentifier2("id-ce");
    public static final ObjectIdentifier2 idKp = new ObjectIdentifier2("id-kp");
    public static final ObjectIdentifier2 idAca = new ObjectIdentifier2("id-aca");
    /**
     * Unlike its neighbours, this label uses underscores, and the constant gets its own full
     * dotted value rather than an arc under idPkix.
     */
    public static final ObjectIdentifier2 idPkinit = new ObjectIdentifier2("id_pkinit");
    public static final ObjectIdentifier2 idQt = new ObjectIdentifier2("id_qt");
    public static final ObjectIdentifier2 idQtCps = new ObjectIdentifier2("id_qt_cps");
    public static final ObjectIdentifier2 idQtUnotice = new ObjectIdentifier2("id_qt_unotice");
    public static final ObjectIdentifier2 idAdOcsp = new ObjectIdentifier2("id-ad-ocsp");
    public static final ObjectIdentifier2 idAdCaIssuers = new ObjectIdentifier2("id-ad-caIssuers");

    // Microsoft ------------------------------------------------------------------------------------------------------

    public static final ObjectIdentifier2 idMsEnroll = new ObjectIdentifier2("id_ms_enroll");
    static {
        // A root written out in full, so it does not depend on any other constant. idMsEnrollExt
        // adds one arc to it, and idMsSmartcardLogon adds another to that.
        idMsEnroll.setDotted("1.3.6.1.4.1.311.20");
    }
    public static final ObjectIdentifier2 idMsEnrollExt = new ObjectIdentifier2("id_ms_enroll_ext");
    static {
        // Runs after idMsEnroll has received its dotted value in the block above, because static
        // blocks run in source order.
        idMsEnrollExt.appendArcs(idMsEnroll, "2");
    }

    public static final ObjectIdentifier2 idMsSmartcardLogon = new ObjectIdentifier2("id_ms_smartcard_logon");
    static {
        // Chains off idMsEnrollExt rather than idMsEnroll, so this constant sits two arcs below
        // the enrollment root: arc 2, then arc 2 again.
        idMsSmartcardLogon.appendArcs(idMsEnrollExt, "2");
    }

    public static final ObjectIdentifier2 idMsDirectoryService = new ObjectIdentifier2("id_ms_directory_service");
    static {
        // A second root that stands alone, written out in full; the next constant is one arc below
        // it.
        idMsDirectoryService.setDotted("1.3.6.1.4.1.311.25");
    }

    public static final ObjectIdentifier2 idMsDirectoryServiceNtdsRep = new ObjectIdentifier2("id_ms_directory_service_ntds_rep");
    static {
        // Needs idMsDirectoryService to have its value already, which the block just above
        // provides.
        idMsDirectoryServiceNtdsRep.appendArcs(idMsDirectoryService, "1");
    }

    // PKIX arcs ------------------------------------------------------------------------------------------------------

    static {
        // Sets the PKIX base first, because every later statement in this block except the
        // idPkinit line derives from it, directly or through idAd or idQt.
        idPkix.setDotted("1.3.6.1.5.5.7");
        // Arcs 0, 1, 2, 10, 3 and 48 make idMod, idPe, idQt, idAca, idKp and idAd direct children
        // of idPkix. For example, idAd is idPkix with 48 added.
        idMod.appendArcs(idPkix,"0");
        idPe.appendArcs(idPkix,"1");
        idQt.appendArcs(idPkix,"2");
        idAca.appendArcs(idPkix,"10");
        idKp.appendArcs(idPkix,"3");
        idAd.appendArcs(idPkix,"48");
        // These two hang off idAd, so they must stay below the idAd line. Moving them above it
        // would pass appendArcs a parent that has not yet been given its arcs.
        idAdOcsp.appendArcs(idAd,"1");
        idAdCaIssuers.appendArcs(idAd,"2");
        // Not under idPkix: it gets a full dotted value. The key purpose idKpPkinitKpkdc further
        // down builds on it.
        idPkinit.setDotted("1.3.6.1.5.2.3");
        // Both depend on idQt, which is set earlier in this same block, and take arcs 1 and 2
        // under it.
        idQtCps.appendArcs(idQt,"1");
        idQtUnotice.appendArcs(idQt,"2");
    }

    // Attribute certificate ------------------------------------------------------------------------------------------

    public static final ObjectIdentifier2 idModAttributeCert = new ObjectIdentifier2("id-mod-attribute-cert");
    static {
        // idMod got its value in the PKIX arcs block, which runs before this one, so this constant
        // is arc 12 under idMod.
        idModAttributeCert.appendArcs(idMod,"12");
    }

    public static final ObjectIdentifier2 idPeAcAuditIdentity = new ObjectIdentifier2("id-pe-ac-auditIdentity");
    static {
        // The id-pe constants in this group take arcs 4, 10, 6 and 1 under idPe, all distinct from
        // each other.
        idPeAcAuditIdentity.appendArcs(idPe,"4");
    }
    public static final ObjectIdentifier2 idPeAcProxying = new ObjectIdentifier2("id-pe-ac-proxying");
    static {
        idPeAcProxying.appendArcs(idPe,"10");
    }

    public static final ObjectIdentifier2 idPeAaControls = new ObjectIdentifier2("id-pe-aaControls");
    static {
        idPeAaControls.appendArcs(idPe,"6");
    }

    public static final ObjectIdentifier2 idPeAuthorityInfoAccess = new ObjectIdentifier2("id-pe-authorityInfoAccess");
    static {
        // Arc 1 under idPe; like the other id-pe constants it relies on the PKIX arcs block having
        // run first.
        idPeAuthorityInfoAccess.appendArcs(idPe,"1");
    }


    /**
     * Created here with a label only. Its value is assigned much later, after idCe has been set in
     * the certificate extensions section.
     */
    public static final ObjectIdentifier2 idCeTargetInformation = new ObjectIdentifier2("id-ce-targetInformation");

    public static final ObjectIdentifier2 idAcaAuthenticationInfo = new ObjectIdentifier2("id-aca-authenticationInfo");
    static {
        // The id-aca constants take arcs 1, 2, 3, 4 and 6 under idAca, which received arc 10 under
        // idPkix in the PKIX arcs block.
        idAcaAuthenticationInfo.appendArcs(idAca,"1");
    }

    public static final ObjectIdentifier2 idAcaAccessIdentity = new ObjectIdentifier2("id-aca-accessIdentity");
    static {
        idAcaAccessIdentity.appendArcs(idAca,"2");
    }

    public static final ObjectIdentifier2 idAcaChargingIdentity = new ObjectIdentifier2("id-aca-chargingIdentity");
    static {
        idAcaChargingIdentity.appendArcs(idAca,"3");
    }

    public static final ObjectIdentifier2 idAcaGroup = new ObjectIdentifier2("id-aca-group");
    static {
        idAcaGroup.appendArcs(idAca,"4");
    }

    public static final ObjectIdentifier2 idAcaEncAttrs = new ObjectIdentifier2("id-aca-encAttrs");
    static {
        idAcaEncAttrs.appendArcs(idAca,"6");
    }

    // attribute types ------------------------------------------------------------------------------------------------

    public static final ObjectIdentifier2 idAtName = new ObjectIdentifier2("id-at-name");
    static {
        // idAt gets its dotted value here, inside the first attribute-type block, so this block
        // must stay above every appendArcs that uses idAt. idAtName is then arc 41 under it.
        idAt.setDotted("2.5.4");
        idAtName.appendArcs(idAt,"41");
    }

    public static final ObjectIdentifier2 idAtSurname = new ObjectIdentifier2("id-at-surname");
    static {
        // The attribute types are each a single arc under idAt. Their order in the file does not
        // follow arc order: 4, 42, 43 and 44 here.
        idAtSurname.appendArcs(idAt,"4");
    }

    public static final ObjectIdentifier2 idAtGivenName = new ObjectIdentifier2("id-at-givenName");
    static {
        idAtGivenName.appendArcs(idAt,"42");
    }

    public static final ObjectIdentifier2 idAtInitials = new ObjectIdentifier2("id-at-initials");
    static {
        idAtInitials.appendArcs(idAt,"43");
    }

    public static final ObjectIdentifier2 idAtGenerationQualifier = new ObjectIdentifier2("id-at-generationQualifier");
    static {
        idAtGenerationQualifier.appendArcs(idAt,"44");
    }

    // name attributes
    public static final ObjectIdentifier2 idAtCommonName = new ObjectIdentifier2("id-at-commonName");
    static {
        // Each name attribute adds one arc to idAt; for example, commonName takes arc 3 and
        // countryName takes arc 6.
        idAtCommonName.appendArcs(idAt,"3");
    }
    public static final ObjectIdentifier2 idAtLocalityName = new ObjectIdentifier2("id-at-localityName");
    static {
        idAtLocalityName.appendArcs(idAt,"7");
    }

    public static final ObjectIdentifier2 idAtStateOrProvinceName = new ObjectIdentifier2("id-at-stateOrProvinceName");
    static {
        idAtStateOrProvinceName.appendArcs(idAt,"8");
    }

    public static final ObjectIdentifier2 idAtOrganizationName = new ObjectIdentifier2("id-at-organizationName");
    static {
        idAtOrganizationName.appendArcs(idAt,"10");
    }

    public static final ObjectIdentifier2 idAtOrganizationalUnitName = new ObjectIdentifier2("id-at-organizationalUnitName");
    static {
        idAtOrganizationalUnitName.appendArcs(idAt,"11");
    }

    public static final ObjectIdentifier2 idAtTitle = new ObjectIdentifier2("id-at-title");
    static {
        idAtTitle.appendArcs(idAt,"12");
    }

    public static final ObjectIdentifier2 idAtBusinessCategory = new ObjectIdentifier2("id-at-businessCategory");
    static {
        idAtBusinessCategory.appendArcs(idAt,"15");
    }
    public static final ObjectIdentifier2 idAtDnQualifier = new ObjectIdentifier2("id-at-dnQualifier");
    static {
        idAtDnQualifier.appendArcs(idAt,"46");
    }
    public static final ObjectIdentifier2 idAtCountryName = new ObjectIdentifier2("id-at-countryName");
    static {
        idAtCountryName.appendArcs(idAt,"6");
    }
    // store attributes
    public static final ObjectIdentifier2 idAtUserPassword = new ObjectIdentifier2("id-at-userPassword");
    static {
        // The store attributes continue the idAt children with arcs 35 to 40, then 52, 53, 68, 69,
        // 70 and 72.
        idAtUserPassword.appendArcs(idAt,"35");
    }
    public static final ObjectIdentifier2 idAtUserCertificate = new ObjectIdentifier2("id-at-userCertificate");
    static {
        idAtUserCertificate.appendArcs(idAt,"36");
    }
    public static final ObjectIdentifier2 idAtCaCertificate = new ObjectIdentifier2("id-at-cAcertificate");
    static {
        idAtCaCertificate.appendArcs(idAt,"37");
    }
    public static final ObjectIdentifier2 idAtAuthorityRevocationList = new ObjectIdentifier2("id-at-authorityRevocationList");
    static {
        idAtAuthorityRevocationList.appendArcs(idAt,"38");
    }
    public static final ObjectIdentifier2 idAtCertificateRevocationList = new ObjectIdentifier2("id-at-certificateRevocationList");
    static {
        idAtCertificateRevocationList.appendArcs(idAt,"39");
    }
    public static final ObjectIdentifier2 idAtCrossCertificatePair = new ObjectIdentifier2("id-at-crossCertificatePair");
    static {
        idAtCrossCertificatePair.appendArcs(idAt,"40");
    }
    public static final ObjectIdentifier2 idAtSupportedAlgorithms = new ObjectIdentifier2("id-at-supportedAlgorithms");
    static {
        idAtSupportedAlgorithms.appendArcs(idAt,"52");
    }
    public static final ObjectIdentifier2 idAtDeltaRevocationList = new ObjectIdentifier2("id-at-deltaRevocationList");
    static {
        idAtDeltaRevocationList.appendArcs(idAt,"53");
    }
    public static final ObjectIdentifier2 idAtCertificationPracticeStmt = new ObjectIdentifier2("id-at-certificationPracticeStmt");
    static {
        idAtCertificationPracticeStmt.appendArcs(idAt,"68");
    }
    public static final ObjectIdentifier2 idAtCertificatePolicy = new ObjectIdentifier2("id-at-certificatePolicy");
    static {
        idAtCertificatePolicy.appendArcs(idAt,"69");
    }
    public static final ObjectIdentifier2 idAtPkiPath = new ObjectIdentifier2("id-at-pkiPath");
    static {
        idAtPkiPath.appendArcs(idAt,"70");
    }
    public static final ObjectIdentifier2 idAtRole = new ObjectIdentifier2("id-at-role");
    static {
        // This appendArcs call has a space after the comma, unlike its neighbours; the arguments
        // are the same kind of parent-and-arc pair.
        idAtRole.appendArcs(idAt, "72");
    }
    public static final ObjectIdentifier2 idAtClearance = new ObjectIdentifier2("id-at-clearance");
    static {
        // Not derived from idAt: the value is written out in full, so it does not depend on the
        // block that set idAt.
        idAtClearance.setDotted("2.5.1.5.55");
    }


    // certificate extensions -----------------------------------------------------------------------------------------

    static {
        // idCe is set here, before every constant below that is built on it. This includes the
        // deferred assignment of idCeTargetInformation at the end of this section.
        idCe.setDotted("2.5.29");
    }
    public static final ObjectIdentifier2 idCeAuthorityKeyIdentifier = new ObjectIdentifier2("id-ce-authorityKeyIdentifier");
    static {
        // Each certificate extension adds one arc to idCe; for example, arc 35 here and arc 14 for
        // the subject key identifier.
        idCeAuthorityKeyIdentifier.appendArcs(idCe,"35");
    }
    public static final ObjectIdentifier2 idCeSubjectKeyIdentifier = new ObjectIdentifier2("id-ce-subjectKeyIdentifier");
    static {
        idCeSubjectKeyIdentifier.appendArcs(idCe,"14");
    }
    public static final ObjectIdentifier2 idCeKeyUsage = new ObjectIdentifier2("id-ce-keyUsage");
    static {
        idCeKeyUsage.appendArcs(idCe,"15");
    }
    public static final ObjectIdentifier2 idCePrivateKeyUsagePeriod = new ObjectIdentifier2("id-ce-privateKeyUsagePeriod");
    static {
        idCePrivateKeyUsagePeriod.appendArcs(idCe,"16");
    }
    public static final ObjectIdentifier2 idCeCertificatePolicies = new ObjectIdentifier2("id-ce-certificatePolicies");
    static {
        idCeCertificatePolicies.appendArcs(idCe,"32");
    }
    public static final ObjectIdentifier2 idCeAnyPolicy = new ObjectIdentifier2("id-ce-id_ce_certificatePolicies_anypolicy");
    static {
        // A child of idCeCertificatePolicies rather than of idCe: arc 0 under the value set in the
        // block just above. That block must therefore run first.
        idCeAnyPolicy.appendArcs(idCeCertificatePolicies,"0");
    }
    public static final ObjectIdentifier2 idCePolicyMappings = new ObjectIdentifier2("id-ce-policyMappings");
    static {
        idCePolicyMappings.appendArcs(idCe,"33");
    }
    public static final ObjectIdentifier2 idCeSubjectAltName = new ObjectIdentifier2("id-ce-subjectAltName");
    static {
        idCeSubjectAltName.appendArcs(idCe,"17");
    }
    public static final ObjectIdentifier2 idCeIssuerAltName = new ObjectIdentifier2("id-ce-issuerAltName");
    static {
        idCeIssuerAltName.appendArcs(idCe,"18");
    }
    public static final ObjectIdentifier2 idCeSubjectDirectoryAttributes = new ObjectIdentifier2("id-ce-subjectDirectoryAttributes");
    static {
        idCeSubjectDirectoryAttributes.appendArcs(idCe,"9");
    }
    public static final ObjectIdentifier2 idCeBasicConstraints = new ObjectIdentifier2("id-ce-basicConstraints");
    static {
        // Arc 19 under idCe; the arcs in this section are all distinct, so no two extension
        // constants share a value.
        idCeBasicConstraints.appendArcs(idCe,"19");
    }
    public static final ObjectIdentifier2 idCeNameConstraints = new ObjectIdentifier2("id-ce-nameConstraints");
    static {
        idCeNameConstraints.appendArcs(idCe,"30");
    }
    public static final ObjectIdentifier2 idCePolicyConstraints = new ObjectIdentifier2("id-ce-policyConstraints");
    static {
        idCePolicyConstraints.appendArcs(idCe,"36");
    }
    public static final ObjectIdentifier2 idCeExtKeyUsage = new ObjectIdentifier2("id-ce-extKeyUsage");
    static {
        idCeExtKeyUsage.appendArcs(idCe,"37");
    }
    public static final ObjectIdentifier2 idCeCRLDistributionPoints = new ObjectIdentifier2("id-ce-cRLDistributionPoints");
    static {
        idCeCRLDistributionPoints.appendArcs(idCe,"31");
    }
    public static final ObjectIdentifier2 idCeFreshestCRL = new ObjectIdentifier2("id-ce-freshestCRL");
    static {
        idCeFreshestCRL.appendArcs(idCe,"46");
    }
    static {
        // Gives idCeTargetInformation its value, as arc 55 under idCe. The assignment is placed
        // here, after its declaration with only a label, so that idCe already has its value.
        idCeTargetInformation.appendArcs(idCe, "55");
    }

    public static final ObjectIdentifier2 idPkcs9 = new ObjectIdentifier2("pkcs-9");
    static {
        // Another root written out in full; idEmailAddress is arc 1 under it.
        idPkcs9.setDotted("1.2.840.113549.1.9");
    }

    public static final ObjectIdentifier2 idEmailAddress = new ObjectIdentifier2("emailAddress");
    static {
        idEmailAddress.appendArcs(idPkcs9, "1");
    }

    // CRL extensions -------------------------------------------------------------------------------------------------

    public static final ObjectIdentifier2 idCeCRLReason = new ObjectIdentifier2("id-ce-cRLReason");
    static {
         // The CRL extension constants are written out as full dotted strings rather than built
         // from idCe with appendArcs, so they do not rely on the idCe block having run.
         idCeCRLReason.setDotted("2.5.29.21");
    }
    public static final ObjectIdentifier2 idCeIssuingDistributionPoint = new ObjectIdentifier2("id-ce-issuingDistributionPoint");
    static {
        idCeIssuingDistributionPoint.setDotted("2.5.29.28");
    }
    public static final ObjectIdentifier2 idCeCertificateIssuer = new ObjectIdentifier2("id-ce-certificateIssuer");
    static {
        idCeCertificateIssuer.setDotted("2.5.29.29");
    }
    public static final ObjectIdentifier2 idCeCRLNumber = new ObjectIdentifier2("id-ce-cRLNumber");
    static {
        idCeCRLNumber.setDotted("2.5.29.20");
    }
    public static final ObjectIdentifier2 idCeDeltaCRLIndicator = new ObjectIdentifier2("id-ce-deltaCRLIndicator");
    static {
        idCeDeltaCRLIndicator.setDotted("2.5.29.27");
    }

    // extended key usages --------------------------------------------------------------------------------------------

    public static final ObjectIdentifier2 idKpServerAuth = new ObjectIdentifier2("id-kp-serverAuth");
    static {
        // The key purposes are children of idKp, which the PKIX arcs block set. The arcs used are
        // 1, 2, 3, 4, 8 and 9.
        idKpServerAuth.appendArcs(idKp,"1");
    }
    public static final ObjectIdentifier2 idKpClientAuth = new ObjectIdentifier2("id-kp-clientAuth");
    static {
        idKpClientAuth.appendArcs(idKp,"2");
    }
    public static final ObjectIdentifier2 idKpCodeSigning = new ObjectIdentifier2("id-kp-codeSigning");
    static {
        idKpCodeSigning.appendArcs(idKp,"3");
    }
    public static final ObjectIdentifier2 idKpEmailProtection = new ObjectIdentifier2("id-kp-emailProtection");
    static {
        idKpEmailProtection.appendArcs(idKp,"4");
    }
    public static final ObjectIdentifier2 idKpTimeStamping = new ObjectIdentifier2("id-kp-timeStamping");
    static {
        idKpTimeStamping.appendArcs(idKp,"8");
    }
    public static final ObjectIdentifier2 idKpOCSPSigning = new ObjectIdentifier2("id-kp-OCSPSigning");
    static {
        idKpOCSPSigning.appendArcs(idKp,"9");
    }
    public static final ObjectIdentifier2 idKpPkinitKpkdc = new ObjectIdentifier2("id-kp-pkinit-KPkdc");
    static {
        // Built on idPkinit rather than idKp, so this key purpose lies outside the idPkix tree, at
        // arc 5 under idPkinit.
        idKpPkinitKpkdc.appendArcs(idPkinit,"5");
    }


    // object classes -------------------------------------------------------------------------------------------------

    public static final ObjectIdentifier2 idOc = new ObjectIdentifier2("id-oc");
    static {
        // idOc is a root set only here. The object class constants below each add one arc to it,
        // using 19 and 21 through 33.
        idOc.setDotted("2.5.6");
    }

    public static final ObjectIdentifier2 idOcPkiUser = new ObjectIdentifier2("id_oc-pkiUser");
    static {
        // Arcs 21 and 22 under idOc; the other object classes in this section use arcs 19, 23, 30
        // and 31.
        idOcPkiUser.appendArcs(idOc,"21");
    }

    public static final ObjectIdentifier2 idOcPkiCA = new ObjectIdentifier2("id_oc-pkiCA");
    static {
        idOcPkiCA.appendArcs(idOc,"22");
    }

    public static final ObjectIdentifier2 idOcCRLDistributionPoint = new ObjectIdentifier2("id-oc-cRLDistributionPoint");
    static {
        idOcCRLDistributionPoint.appendArcs(idOc,"19");
    }
    public static final ObjectIdentifier2 idOcDeltaCRL = new ObjectIdentifier2("id-oc-deltaCRL");
    static {
        idOcDeltaCRL.appendArcs(idOc,"23");
    }

    public static final ObjectIdentifier2 idOcCpCps = new ObjectIdentifier2("id-oc-cpCps");
    static {
        idOcCpCps.appendArcs(idOc,"30");
    }

    public static final ObjectIdentifier2 idOcPkiCertPath = new ObjectIdentifier2("id-oc-pkiCertPath");
    static {
        idOcPkiCertPath.appendArcs(idOc,"31");
    }

    // Attribute Certificate
    public static final ObjectIdentifier2 idOcPmiUser = new ObjectIdentifier2("id-oc-pmiUser");
    static {
        // The privilege management object classes continue under idOc with arcs 24 to 29, 32 and
        // 33. Their order in the file does not follow arc order.
        idOcPmiUser.appendArcs(idOc,"24");
    }

    public static final ObjectIdentifier2 idOcPmiAA = new ObjectIdentifier2("id-oc-pmiAA");
    static {
        idOcPmiAA.appendArcs(idOc,"25");
    }

    public static final ObjectIdentifier2 idOcPmiSOA = new ObjectIdentifier2("id-oc-pmiSOA");
    static {
        idOcPmiSOA.appendArcs(idOc,"26");
    }

    public static final ObjectIdentifier2 idOcAttCertCRLDistributionPts = new ObjectIdentifier2("id-oc-attCertCRLDistributionPts");
    static {
        idOcAttCertCRLDistributionPts.appendArcs(idOc,"27");
    }

    public static final ObjectIdentifier2 idOcPmiDelegationPath = new ObjectIdentifier2("id-oc-pmiDelegationPath");
    static {
        idOcPmiDelegationPath.appendArcs(idOc,"33");
    }

    public static final ObjectIdentifier2 idOcPrivilegePolicy = new ObjectIdentifier2("id-oc-privilegePolicy");
    static {
        idOcPrivilegePolicy.appendArcs(idOc,"32");
    }

    public static final ObjectIdentifier2 idOcParent = new ObjectIdentifier2("id-oc-parent");
    static {
        idOcParent.appendArcs(idOc,"28");
    }

    public static final ObjectIdentifier2 idOcChild = new ObjectIdentifier2("id-oc-child");
    static {
        idOcChild.appendArcs(idOc,"29");
    }


    /**
     * The body is empty. Invoking a static method is one of the events that makes the JVM
     * initialize the class, so calling this runs all the static initializers above exactly once,
     * if they have not already run.
     */
    public static void initialize()
    {

    }

}
