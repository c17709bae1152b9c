/*
 * A choice among four replies: apply, restore and revoke results plus an error package. Each
 * alternative gets the same setTag call apart from its second argument, 0 to 3 in the order added,
 * and the getters return the alternative objects.
 */
package kl.security.pki.gb.kmV2.response;

import kl.security.asn1.Choice;
import kl.security.pki.gb.km.response.RetKeyRespond;
import kl.security.pki.gb.km.response.RevokeKeyRespond;

public class RespondV2  extends Choice{
  /**
   * Shares the RetKeyRespond type with restoreKeyRespond; the two differ only in identifier and in
   * setTag's second argument, 0 here and 1 there.
   */
  private RetKeyRespond applyKeyRespond = new RetKeyRespond("applyKeyRespond");
  private RetKeyRespond restoreKeyRespond;
  private RevokeKeyRespond revokeKeyRespond;
  private ErrorPkgRespondV2 errorPkgRepond;

  public RespondV2() {
    applyKeyRespond.setTag(128, 0, 1, true);
    addComponent(applyKeyRespond);
    restoreKeyRespond = new RetKeyRespond("restoreKeyRespond");
    restoreKeyRespond.setTag(128, 1, 1, true);
    addComponent(restoreKeyRespond);
    revokeKeyRespond = new RevokeKeyRespond("revokeKeyRespond");
    revokeKeyRespond.setTag(128, 2, 1, true);
    addComponent(revokeKeyRespond);
    // The error alternative is an ErrorPkgRespondV2, whose description part is tagged separately
    // inside it.
    errorPkgRepond = new ErrorPkgRespondV2("errorPkgRepond");
    errorPkgRepond.setTag(128, 3, 1, true);
    addComponent(errorPkgRepond);
  }
  public RetKeyRespond getApplyKeyRespond() {
    return applyKeyRespond;
  }
  public ErrorPkgRespondV2 getErrorPkgRepond() {
    return errorPkgRepond;
  }
  public RetKeyRespond getRestoreKeyRespond() {
    return restoreKeyRespond;
  }
  public RevokeKeyRespond getRevokeKeyRespond() {
    return revokeKeyRespond;
  }
  public RespondV2(String aIdentifier) {
    this();
    setIdentifier(aIdentifier);
  }
}
