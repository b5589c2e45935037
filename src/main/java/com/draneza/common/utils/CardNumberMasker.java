/*
 * Static display formatters that never change their input; null or too-short numbers come back
 * unmasked.
 */
package com.draneza.common.utils;

import java.math.BigDecimal;

/** Masked card, phone and ID numbers, and money amounts for display. */
public class CardNumberMasker {

	/** Keeps the first and last four characters (three for short numbers) and stars the rest. */
	public static String mask(String number) {
		if (number == null || number.length() < 7) {
			return number;
		}
		// For example, "1234567890123456" (16 characters) keeps 4 at each end and gets 16 - 8 = 8
		// stars: "1234********3456". An 11-character number keeps 3 at each end and gets 5 stars.
		int keep = number.length() > 11 ? 4 : 3;
		StringBuilder sb = new StringBuilder(number.substring(0, keep));
		for (int i = 2 * keep; i < number.length(); i++) {
			sb.append('*');
		}
		return sb.append(number.substring(number.length() - keep)).toString();
	}

	/** A phone number as 138****5678. */
	public static String maskPhone(String phone) {
		if (phone == null || phone.length() < 11) {
			return phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}

	/** An amount with two decimals, e.g. "12" -> "12.00". */
	public static String formatAmount(String amount) {
		if (amount == null || amount.trim().length() == 0) {
			return "0.00";
		}
		// new BigDecimal throws NumberFormatException for non-numeric text. Halves round away from
		// zero, so "2.345" becomes "2.35".
		return new BigDecimal(amount.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}
}
