/*
 * Holds two consecutive compile-time int constants, copied into any code that reads them.
 */
package com.draneza.registrationthree;

public final class TypeIds {
  public static final int idenType = 2131492864;

  public static final int sociType = 2131492865;
}
