package asn1;

import com.zentafen.security.asn1.BitString;

/**
 * Bit string whose selected value is the index of its first set bit.
 */
public class StringTypeChoice extends BitString
{
  public static final int TAG_5 = 5;
  public static final int TAG_6 = 6;
  public static final int TAG_8 = 8;
  public static final int TAG_9 = 9;
  public static final int TAG_10 = 10;
  public static final int TAG_0 = 0;
  public static final int TAG_1 = 1;
  public static final int TAG_2 = 2;
  public static final int TAG_3 = 3;
  public static final int TAG_4 = 4;

    public StringTypeChoice()
  {
  }
  /**
   * Returns the index of the first set bit, or 0 if no bit is set.
   */
  public int getSelectedIndex()
  {
      // The scan starts at bit 0, so when several bits are set the lowest index wins. A result of
      // 0 means either bit 0 or no bit at all.
      for (int i = 0; i < getBitLength(); i++) {
          if (getBit(i)) return  i;
      }
      return 0;
  }
    public StringTypeChoice(String identifier)
    {
        this();
        setIdentifier(identifier);
    }
}
