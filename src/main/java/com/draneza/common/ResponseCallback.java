/*
 * Two hooks that a finished request calls: onSuccess carries the reply text, and onError carries
 * only the status code and the URL.
 */
package com.draneza.common;

/**
 * Receives the outcome of a request started through RequestLauncher. responseId: 0 completed,
 * -1 error, -2 timeout, -3 cancelled (downloads: 2 not enough storage).
 */
public interface ResponseCallback {

	void onSuccess(Integer responseId, String url, String response);

	void onError(Integer responseId, String url);
}
