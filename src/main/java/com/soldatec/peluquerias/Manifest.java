/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.soldatec.peluquerias;

public final class Manifest
{
  public static final class permission
  {
    public static final String C2D_MESSAGE = "com.soldatec.peluquerias.permission.C2D_MESSAGE";
  }
}
