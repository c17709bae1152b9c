/*
 * A signed key-management response built like the CA request: the no-argument constructor installs
 * a TBSRespond as the to-be-signed content, and every getter casts getToBeSigned back to
 * TBSRespond to reach one of its fields. The content holds version, entity name, response list,
 * response time and task number in that order.
 */
package kl.security.pki.gb.kmV2.response;

import kl.security.asn1.AsnInteger;
import kl.security.asn1.Sequence;
import kl.security.pki.gb.km.EntName;
import kl.security.pki.gb.km.TaskTag;
import kl.security.pki.gb.km.response.RespondTime;
import kl.security.pki.gb.kmV2.OccaSIGNED;
import kl.security.pki.x509.Version;

public class KMRespondV2  extends OccaSIGNED{
  public KMRespondV2() {
    // this.new binds the inner TBSRespond to this response explicitly; the plain new in
    // CARequestV2 does the same implicitly.
    setToBeSigned(this.new TBSRespond("tbs"));
  }
  /**
   * Returns the component whose identifier is "entName"; like the other getters it throws
   * ClassCastException if the content has been replaced by something other than a TBSRespond.
   */
  public EntName getCaName() {
    return ((TBSRespond) getToBeSigned()).entName;
  }
  public RespondListV2 getRespondList() {
    return ((TBSRespond) getToBeSigned()).respondlist;
  }
  public RespondTime getRespondTime() {
    return ((TBSRespond) getToBeSigned()).respondTime;
  }
  public AsnInteger getTaskNo() {
    return ((TBSRespond) getToBeSigned()).taskNo;
  }
  public Version getVersion() {
    return ((TBSRespond) getToBeSigned()).mVersion;
  }
  public KMRespondV2(String aIdentifier) {
    this();
    setIdentifier(aIdentifier);
  }
  public class TBSRespond extends Sequence {
    private Version mVersion = new Version("version");
    private EntName entName;
    private RespondListV2 respondlist;
    private RespondTime respondTime;
    private AsnInteger taskNo;

    public TBSRespond() {
      addComponent(mVersion);
      entName = new EntName("entName");
      addComponent(entName);
      respondlist = new RespondListV2("respondlist");
      addComponent(respondlist);
      respondTime = new RespondTime("respondTime");
      addComponent(respondTime);
      // Same TaskTag type and "taskNO" identifier as on the request side, so request and response
      // carry the task number the same way.
      taskNo = new TaskTag("taskNO");
      addComponent(taskNo);
    }

    public TBSRespond(String aIdentifier) {
      this();
      setIdentifier(aIdentifier);
    }
  }

}
