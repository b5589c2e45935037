/*
 * Checks whether a string looks like a mobile number by its length and its first three characters.
 */
package com.draneza.registrationthree.util;

public class PhoneValidator {

	/**
	 * 手机号码验证
	 * 
	 * @param phone
	 * @return boolean
	 */
	public static boolean isMobileNumber(String phone) {
		// True only when the length is exactly 11 and the string starts with one of the listed
		// prefixes, with the remaining characters left unchecked: "13812345678" passes,
		// "14012345678" fails on its prefix, and null throws NullPointerException.
		if (phone.length() == 11
				&& (phone.startsWith("133") || phone.startsWith("153")
						|| phone.startsWith("180") || phone.startsWith("189")
						|| phone.startsWith("130") || phone.startsWith("131")
						|| phone.startsWith("132") || phone.startsWith("152")
						|| phone.startsWith("155") || phone.startsWith("156")
						|| phone.startsWith("185") || phone.startsWith("186")
						|| phone.startsWith("134") || phone.startsWith("135")
						|| phone.startsWith("136") || phone.startsWith("137")
						|| phone.startsWith("138") || phone.startsWith("139")
						|| phone.startsWith("150") || phone.startsWith("151")
						|| phone.startsWith("158") || phone.startsWith("159")
						|| phone.startsWith("187") || phone.startsWith("188")
						|| phone.startsWith("183") || phone.startsWith("181")))
			return true;
		else
			return false;
	}
}
