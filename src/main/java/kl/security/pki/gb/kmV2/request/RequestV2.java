/*
 * A choice among three key requests: apply, restore and revoke. Each alternative gets the same
 * setTag call apart from its second argument, 0, 1 or 2 in the order added, and the getters return
 * the alternative objects themselves.
 */
package kl.security.pki.gb.kmV2.request;

import kl.security.asn1.Choice;
import kl.security.pki.gb.km.request.ApplyKeyReq;
import kl.security.pki.gb.km.request.RestoreKeyReq;
import kl.security.pki.gb.km.request.RevokeKeyReq;

public class RequestV2  extends Choice{
  /**
   * Created at declaration, so it already exists when the constructor body tags it and adds it
   * first.
   */
  private ApplyKeyReq applykeyreq = new ApplyKeyReq("applykeyreq");
  private RestoreKeyReq restorekeyreq;
  private RevokeKeyReq revokekeyreq;

  public RequestV2() {
    applykeyreq.setTag(128, 0, 1, true);
    addComponent(applykeyreq);
    restorekeyreq = new RestoreKeyReq("restorekeyreq");
    restorekeyreq.setTag(128, 1, 1, true);
    addComponent(restorekeyreq);
    // The identifier string here is "cancelkeyreq", while the field and getter use the word
    // revoke.
    revokekeyreq = new RevokeKeyReq("cancelkeyreq");
    revokekeyreq.setTag(128, 2, 1, true);
    addComponent(revokekeyreq);
  }
  
  public ApplyKeyReq getApplykeyreq() {
    return applykeyreq;
  }
  public RestoreKeyReq getRestorekeyreq() {
    return restorekeyreq;
  }
  public RevokeKeyReq getRevokekeyreq() {
    return revokekeyreq;
  }

  public RequestV2(String aIdentifier) {
    this();
    setIdentifier(aIdentifier);
  }
}
