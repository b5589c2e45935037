/*
 * Holds one compile-time int constant, copied into any code that reads it.
 */
package com.draneza.registrationthree;

public final class ActionButtonIds {
  public static final int abs__max_action_buttons = 2131296256;
}
