/*
 * Checked exception with no message or fields of its own.
 */
package com.draneza.common.download;

public class ConnectionException extends Exception {
	private static final long serialVersionUID = 1L;
}
