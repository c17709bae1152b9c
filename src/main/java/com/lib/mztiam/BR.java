/*
 * Gives each of sixteen names, plus _all, a fixed int id; the values run from 0 to 16 with no
 * gaps, in alphabetical order of the names, with _all taking 0.
 */
package com.lib.mztiam;

public class BR {
  public static final int _all = 0;

  public static final int detail = 1;

  public static final int dig = 2;

  public static final int editAble = 3;

  public static final int editText = 4;

  public static final int hideArrow = 5;

  public static final int hintText = 6;

  public static final int imgId = 7;

  public static final int isBlack = 8;

  public static final int leftText = 9;

  public static final int length = 10;

  public static final int rightText = 11;

  public static final int showArrow = 12;

  public static final int titleText = 13;

  public static final int type = 14;

  public static final int user = 15;

  public static final int userCustomize = 16;
}
