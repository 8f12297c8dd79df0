/*
 * Gives each bindable property name an int id from 0 to 15, in alphabetical order after _all.
 * DataBinderMapper.convertBrIdToString uses these values as indices into its name array, so the
 * two must stay in the same order.
 */
package cn.fennoto.jiajia;

public class BR {

  public static final int _all = 0;

  public static final int actionHandler = 1;

  public static final int addressStatus = 2;
  public static final int adsDesciption = 3;
  public static final int allMoney = 4;
  public static final int area = 5;
  public static final int bean = 6;
  public static final int defaults = 7;
  public static final int description = 8;
  public static final int model = 9;
  public static final int name = 10;
  public static final int notEmpty = 11;
  public static final int phone = 12;
  public static final int postal = 13;
  public static final int status = 14;
  public static final int view = 15;
}
