/*
 * Holds the registration control and registration info object identifiers as shared constants,
 * which the static block fills in when the class is initialized. Each identifier other than PKIX
 * is derived from a parent with appendArcs, so a parent must be set before its children. PKIX is
 * set to 1.3.6.1.5.5.7, PKIP appends 5, and REG_CTRL appends 1 under PKIP. REG_INFO appends 2
 * under PKIP, and UTF8_PAIRS appends 1 under REG_INFO.
 */
package crmf;

public class RegOids
{
  /**
   * No dotted value is given here; the static block sets it after all the constants have been
   * constructed.
   */
  public static final com.zentafen.security.asn1.ObjectIdentifier2 PKIX = new com.zentafen.security.asn1.ObjectIdentifier2("id-pkix");

  public static final com.zentafen.security.asn1.ObjectIdentifier2 PKIP = new com.zentafen.security.asn1.ObjectIdentifier2("id-pkip");

  public static final com.zentafen.security.asn1.ObjectIdentifier2 REG_CTRL = new com.zentafen.security.asn1.ObjectIdentifier2("id-regCtrl");

  public static final com.zentafen.security.asn1.ObjectIdentifier2 REG_TOKEN = new com.zentafen.security.asn1.ObjectIdentifier2("id-regCtrl-regToken");

  public static final com.zentafen.security.asn1.ObjectIdentifier2 AUTHENTICATOR = new com.zentafen.security.asn1.ObjectIdentifier2("id-regCtrl-authenticator");

  public static final com.zentafen.security.asn1.ObjectIdentifier2 PKI_PUBLICATION_INFO = new com.zentafen.security.asn1.ObjectIdentifier2("id-regCtrl-pkiPublicationInfo");

  public static final com.zentafen.security.asn1.ObjectIdentifier2  PKI_ARCHIVE_OPTIONS = new com.zentafen.security.asn1.ObjectIdentifier2("id-regCtrl-pkiArchiveOptions");

  public static final com.zentafen.security.asn1.ObjectIdentifier2 OLD_CERT_ID = new com.zentafen.security.asn1.ObjectIdentifier2("id-regCtrl-oldCertID");

  public static final com.zentafen.security.asn1.ObjectIdentifier2 PROTOCOL_ENCR_KEY = new com.zentafen.security.asn1.ObjectIdentifier2("id-regCtrl-protocolEncrKey");

  public static final com.zentafen.security.asn1.ObjectIdentifier2 REG_INFO = new com.zentafen.security.asn1.ObjectIdentifier2("id_regInfo");

  public static final com.zentafen.security.asn1.ObjectIdentifier2 UTF8_PAIRS = new com.zentafen.security.asn1.ObjectIdentifier2("id_regInfo_utf8Pairs");

  /**
   * Has no body; calling it only forces class initialization, which runs the static block before
   * any identifier is compared.
   */
  public static void ensureInitialized()
  {

  }


  static
  {
    PKIX.setDotted("1.3.6.1.5.5.7");
    PKIP.appendArcs(PKIX, "5");
    REG_CTRL.appendArcs(PKIP, "1");
    REG_TOKEN.appendArcs(REG_CTRL, "1");
    AUTHENTICATOR.appendArcs(REG_CTRL, "2");
    PKI_PUBLICATION_INFO.appendArcs(REG_CTRL, "3");
    PKI_ARCHIVE_OPTIONS.appendArcs(REG_CTRL, "4");
    OLD_CERT_ID.appendArcs(REG_CTRL,"5");
    PROTOCOL_ENCR_KEY.appendArcs(REG_CTRL, "6");
    REG_INFO.appendArcs(PKIP, "2");
    UTF8_PAIRS.appendArcs(REG_INFO,"1");
  }

}
