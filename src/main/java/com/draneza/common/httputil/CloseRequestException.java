/*
 * Checked exception that adds only a fixed serialization version to Exception.
 */
package com.draneza.common.httputil;

public class CloseRequestException extends Exception {
	private static final long serialVersionUID = 1L;

}
