/*
 * Pairs android.util.Base64 encode and decode; a malformed string makes decode throw
 * IllegalArgumentException, which reaches the caller unchanged.
 */
package com.draneza.common.crypto;

import android.util.Base64;

/**
 * Text form of DES ciphertext: Base64 on one line (no line breaks), which DesCipher then URL-encodes.
 */
class TextCodec {

	static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	static byte[] decode(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}
}
