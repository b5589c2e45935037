/*
 * Holds one int constant, main, given as a literal, so the compiler copies it into callers.
 */
package com.draneza.registrationthree;

public final class IdResources {
	  public static final int main=0x7f0d0000;
}
