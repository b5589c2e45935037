/*
 * Encrypts and decrypts strings with DES in ECB mode with PKCS5 padding, keyed by the bytes of a
 * caller's key string. encryptString turns UTF-8 text into cipher bytes through desEncrypt, makes
 * them text with TextCodec.encode and then URL-encodes that text. decryptString undoes those steps
 * in reverse order. Every failure is printed and comes back as a null return rather than an
 * exception, so callers must check for null.
 */
package com.draneza.common.crypto;

import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * This class provides encrypting and decrypting method for Strings using DES
 * algorithm.
 */
public class DesCipher {

	/**
	 * This method use javax.crypto.Cipher to encrypt byte[] using DES
	 * algorithm with the given key.
	 * 
	 * @param input
	 *            A byte array to be encrypted.
	 * @param key
	 *            The key for encryption.
	 * @return The encrypted byte[]. Otherwise null.
	 */
	private byte[] desEncrypt(byte[] input, String key) {
		// Stays null if any step below throws, which is how failure reaches the caller.
		byte[] encryptedBytes = null;

		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			// The key string becomes bytes in the platform default charset, and DES uses eight key
			// bytes; a key whose bytes don't fit makes init throw, and the method returns null.
			SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "DES");
			cipher.init(Cipher.ENCRYPT_MODE, keySpec);
			// PKCS5 padding fills out to 8-byte blocks, so 5 input bytes give 8 output bytes and 8
			// input bytes give 16.
			encryptedBytes = cipher.doFinal(input);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return encryptedBytes;
	}

	/**
	 * This method use javax.crypto.Cipher to decrypt byte[] using DES
	 * algorithm with the given key.
	 * 
	 * @param input
	 *            A byte array to be decrypted.
	 * @param key
	 *            The key for decryption.
	 * @return The decrypted byte[]. Otherwise null.
	 */
	private byte[] desDecrypt(byte[] input, String key) {
		byte[] decryptedBytes = null;

		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			// doFinal strips the padding; input that isn't a whole number of 8-byte blocks, or
			// that was encrypted under another key, normally throws here and yields null.
			decryptedBytes = cipher.doFinal(input);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return decryptedBytes;
	}

	/**
	 * This method first encrypt String using DES algorithm with the given key,
	 * then encodes the result as text and URL-encodes it.
	 * 
	 * @param s
	 *            A String to be encrypted.
	 * @param key
	 *            THe key for encryption.
	 * @return The encrypted and encoded String. Otherwise null.
	 */
	public String encryptString(String s, String key) {
		String encryptedString = null;

		try {
			byte[] tempBytes;
			byte[] encryptedBytes;

			tempBytes = s.getBytes("UTF8");
			encryptedBytes = desEncrypt(tempBytes, key);

			// The cipher bytes are made text first, and URL encoding is applied afterwards so the
			// result can travel as a query or form value.
			encryptedString = TextCodec.encode(encryptedBytes);
			// Add url encoding.
			encryptedString = URLEncoder.encode(encryptedString, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			encryptedString = null;
		}

		return encryptedString;
	}

	/**
	 * This method first URL-decodes and text-decodes the given String, and
	 * then decrypt it using DES algorithm with given key.
	 * 
	 * @param s
	 *            A String to be decoded and decrypted.
	 * @param key
	 *            The key for decryption.
	 * @return The decrypted String. Otherwise null.
	 */
	public String decryptString(String s, String key) {
		String decryptedString = null;
		try {
			byte[] decryptedBytes;
			String sDecoded;
			// URL decoding comes first, the reverse of the order used in encryptString.
			sDecoded = URLDecoder.decode(s, "UTF-8");
			decryptedBytes = desDecrypt(TextCodec.decode(sDecoded), key);
			// If desDecrypt returned null, building the String throws, and the catch turns that
			// into a null result.
			decryptedString = new String(decryptedBytes, "UTF8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return decryptedString;
	}
}
