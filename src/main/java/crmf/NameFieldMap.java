/*
 * Treats its UTF-8 string value as a list of '%'-separated name fields and serves them by key as
 * GeneralName objects. getEntry reparses the current value into the entries table whenever it
 * differs from the value last parsed, then looks the key up, returning null for an unknown key.
 */
package crmf;

import asn1.GeneralName;
import com.zentafen.security.asn1.Asn1Utf8String;

import java.util.Hashtable;
import java.util.StringTokenizer;

public class NameFieldMap extends Asn1Utf8String
{
  public static final String VERSION = "version";
  public static final String CORP_COMPANY = "corp_company";
  public static final String ORG_UNIT = "org_unit";
  public static final String JOB_TITLE = "jobTitle";
  public static final String ISSUER_NAME = "issuerName";
  public static final String SUBJECT_NAME = "subjectName";
  public static final String VALIDITY = "validity";
  public static final String EXTENSION = "extension";

  public NameFieldMap()
  {
  }

  /**
   * Key-to-GeneralName table, rebuilt from scratch on each parse and null until the first getEntry
   * call.
   */
  private Hashtable entries;

  private String lastSource;

  /**
   * Parses '%'-separated "key?value" tokens; an 'X' right after the
   * '?' marks the rest of the value as a directory name.
   */
  private void parseEntries(String source)
  {
    StringTokenizer entryTokens =
        new StringTokenizer(source, "%", false);
    entries = new Hashtable();
    while (entryTokens.hasMoreTokens())
    {
      String token = entryTokens.nextToken();
      int indexOfQuestion = token.indexOf("?");
      // A token without '?' gives indexOf -1, and substring(0, -1) then throws
      // StringIndexOutOfBoundsException.
      String key = token.substring(0, indexOfQuestion);
      // The value keeps the '?' itself, so charAt(1) is the first character after it: for
      // "subjectName?XCN=A" the key is subjectName and substring(2) is "CN=A".
      String value = token.substring(indexOfQuestion);
      GeneralName name =
        new GeneralName(key);
      if (value.charAt(1) == 'X')
      {
        name.setActual(name.getDirectoryName());
        name.getDirectoryName().addDistinguishedName(
          value.substring(2));
      }
      else if (value.charAt(0)=='O'||value.charAt(0)=='E'
                         ||value.charAt(0)=='I'||value.charAt(0)=='U')
      {
        ;
      }
      else
      {
        char on = value.charAt(0);
        ;
      }
      // A repeated key replaces the earlier entry. Keys without the 'X' form map to a GeneralName
      // with nothing set.
      entries.put(token.substring(0, indexOfQuestion), name);
    }
  }

  public GeneralName getEntry(String type)
  {
    String currentSource = (String)getValue();
    // Sources are compared by reference, so a new String with the same text still triggers a
    // reparse.
    if (lastSource == null ||
        lastSource != currentSource)
    {
      parseEntries(currentSource);
      lastSource = currentSource;
    }
    return (GeneralName)entries.get(type);
  }

  public NameFieldMap(String indentifier)
  {
    this();
    setIdentifier(indentifier);
  }
}
