/*
 * A signed CA request: the no-argument constructor installs a KSRequest as the to-be-signed
 * content, and each getter reaches one field of that content by casting getToBeSigned back to
 * KSRequest. The content holds version, CA name, request list, request time and task number in
 * that order.
 */
package kl.security.pki.gb.kmV2.request;

import kl.security.asn1.AsnInteger;
import kl.security.asn1.Sequence;
import kl.security.pki.gb.km.EntName;
import kl.security.pki.gb.km.TaskTag;
import kl.security.pki.gb.km.request.RequestTime;
import kl.security.pki.gb.kmV2.OccaSIGNED;
import kl.security.pki.x509.Version;

public class CARequestV2   extends OccaSIGNED {
  public CARequestV2() {
    setToBeSigned(new KSRequest("tbs"));
  }
  /**
   * If setToBeSigned is later given an object that is not a KSRequest, this getter and the others
   * throw ClassCastException.
   */
  public EntName getCaName() {
    return ((KSRequest) getToBeSigned()).caName;
  }
  public RequestListV2 getRequestList() {
    return ((KSRequest) getToBeSigned()).requestList;
  }
  public RequestTime getRequestTime() {
    return ((KSRequest) getToBeSigned()).requestTime;
  }
  public AsnInteger getTaskNo() {
    return ((KSRequest) getToBeSigned()).taskNo;
  }
  public Version getVersion() {
    return ((KSRequest) getToBeSigned()).mVersion;
  }
  public CARequestV2(String aIdentifier) {
    this();
    setIdentifier(aIdentifier);
  }
  
  /**
   * Inner class, so each instance is bound to an enclosing CARequestV2; the outer getters read its
   * private fields directly, which Java allows between nested classes.
   */
  public class KSRequest extends Sequence {
    private Version mVersion =new Version("version");
    private EntName caName;
    private RequestListV2 requestList;
    private RequestTime requestTime;
    private AsnInteger taskNo;

    public KSRequest() {
      addComponent(mVersion);
      caName = new EntName("caName");
      addComponent(caName);
      requestList = new RequestListV2("requestList");
      addComponent(requestList);
      requestTime = new RequestTime("requestTime");
      addComponent(requestTime);
      // TaskTag is assigned to an AsnInteger field, so it is an AsnInteger subtype; its identifier
      // is spelled "taskNO".
      taskNo = new TaskTag("taskNO");
      addComponent(taskNo);
    }
    
    public KSRequest(String aIdentifier) {
      this();
      setIdentifier(aIdentifier);
    }
  }
  
}
