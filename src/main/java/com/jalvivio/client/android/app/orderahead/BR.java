/*
 * Maps each binding variable name to a fixed integer id from 0 to 13, with _all taking 0.
 */
package com.jalvivio.client.android.app.orderahead;

public class BR {
  public static final int _all = 0;
  public static final int conInterface = 1;
  public static final int description = 2;
  public static final int fovData = 3;
  public static final int fovListDatas = 4;
  public static final int fovListVariable = 5;
  public static final int fovlistlistener = 6;
  public static final int fragment = 7;
  public static final int name = 8;
  public static final int orderdetails = 9;
  public static final int primaryFont = 10;
  public static final int recentOrder = 11;
  public static final int secondaryFont = 12;
  public static final int uidatas = 13;
}
