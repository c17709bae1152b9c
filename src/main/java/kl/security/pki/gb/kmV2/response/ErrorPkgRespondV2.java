/*
 * An error reply as an ASN.1 sequence: an integer error number followed by a free-text description
 * that carries its own tag.
 */
package kl.security.pki.gb.kmV2.response;

import kl.security.asn1.AsnInteger;
import kl.security.asn1.Sequence;
import kl.security.pki.cmp.PKIFreeText;

public class ErrorPkgRespondV2  extends Sequence{
  private AsnInteger errNo = new AsnInteger("errNo");
  private PKIFreeText errDesc;

  public ErrorPkgRespondV2() {
    addComponent(errNo);
    //errDesc＝PKIFreeText
    errDesc= new PKIFreeText("errDesc");
    // The tag is set before the component is added; unlike the choice alternatives in this
    // package, the third argument here is 2.
    errDesc.setTag(128, 0, 2, true);
    addComponent(errDesc);
  }
  public PKIFreeText getErrDesc() {
    return errDesc;
  }

  public AsnInteger getErrNo() {
    return errNo;
  }

  public ErrorPkgRespondV2(String aIdentifier) {
    this();
    setIdentifier(aIdentifier);
  }
}
