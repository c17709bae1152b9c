/*
 * Holds a UTF8String that packs several named values and parses it lazily into a table of
 * GeneralName objects keyed by OID. getNameValue reads the current string, reparses it through
 * load when it is not the cached one, and then looks the OID up.
 */
package kl.security.pki.crmf;

import java.util.Hashtable;
import java.util.StringTokenizer;

import kl.security.asn1.UTF8String;
import kl.security.pki.x509.GeneralName;

public class UTF8Pairs extends UTF8String {

  public static final String NAME_SUBJECTNAME= "subjectName";
  public static final String NAME_ISSUERNAME= "issuerName";
  public static final String NAME_VALIDITY= "validity";
  public static final String NAME_ORG_UNIT= "org_unit";
  public static final String NAME_CORP_COMPANY= "corp_company";
  public static final String NAME_JOBTITLE= "jobTitle";
  public static final String NAME_EXTENSION= "extension";
  public static final String NAME_VERSION= "version";

  private Hashtable m_nameTable;
  /**
   * The string the table was built from; it is compared by reference, so an equal but distinct
   * String still forces a reparse.
   */
  private String m_value;

  public UTF8Pairs() {

  }

  private void load(String value) {

    //syntax:
    //
    //  <oid>?X<dn>...<dn>%<oid>?O<string>%<oid>?I<number>%<oid>?U<url>%<oid>?E<email>
    //  <oid> is "a.b.c.d.x.y.."
		StringTokenizer st= new StringTokenizer(value, "%", false);
    m_nameTable= new Hashtable();
    while(st.hasMoreTokens()) {
      // get oid
      String stoid= st.nextToken();
      // A token with no '?' gives -1 here, and the substring call then throws
      // StringIndexOutOfBoundsException.
      int idx= stoid.indexOf("?");
      String oid= stoid.substring(0, idx);
      // ogn keeps the '?', so its second char is the type letter: for "1.2.3?XCN=a" the OID is
      // "1.2.3", the type is 'X' and "CN=a" goes to addRDNs.
      String ogn= stoid.substring(idx);
      GeneralName gn= new GeneralName(oid);
      // get name type
      // looking for something like ?X<stuff in a directoryName?
      char chtype= ogn.charAt(1);
      if (chtype == 'X') {
		gn.setActual(gn.getDirectoryName());
		gn.getDirectoryName().addRDNs(ogn.substring(2));
      } else {
        chtype= ogn.charAt(0);
        if (chtype == 'O' || chtype == 'E' || chtype == 'I' || chtype == 'U') {
          // left without a value
        } else {
          // left without a value
        }
      }
      // Only directory names receive a value here; a repeated OID replaces the earlier entry.
      m_nameTable.put(stoid.substring(0, idx), gn);
    }
  }

  public GeneralName getNameValue(String oid) {
    String content= (String)getValue();
    if( m_value == null || m_value != content) {
      load(content);
      m_value= content;
    }
    // Returns null when the OID did not appear in the string.
    return (GeneralName)m_nameTable.get(oid);
  }

	public UTF8Pairs(String name) {
		this();
		setIdentifier(name);
	}
}
