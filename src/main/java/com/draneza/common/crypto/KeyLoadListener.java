/*
 * Carries no data, so a listener must look up the loaded key on its own.
 */
package com.draneza.common.crypto;

/** Told when the session's DES key has been loaded. */
public interface KeyLoadListener {
	void onKeyLoaded();
}
