/*
 * Completion listener with one overload that takes a response string and one that does not.
 */
package com.draneza.registrationthree.callback;

public interface Callback {
	public void onComplete(String response);
	public void onComplete();
}
