/*
 * Holds no state or behaviour and declares only an empty public constructor.
 */
package asn1;

public class ChoiceBase {
  public ChoiceBase()
  {
  }

}
