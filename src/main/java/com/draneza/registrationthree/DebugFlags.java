/*
 * One compile-time boolean constant, true; any class reading it gets the value inlined when
 * compiled.
 */
package com.draneza.registrationthree;

public final class DebugFlags {
    public static final boolean enabled = true;
}
