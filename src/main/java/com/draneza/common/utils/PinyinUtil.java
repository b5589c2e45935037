/*
 * Both methods walk the text one char at a time and take the first reading pinyin4j gives, so a
 * character with several readings always uses the first one.
 */
package com.draneza.common.utils;

import net.sourceforge.pinyin4j.PinyinHelper;

/** Pinyin of Chinese text. */
public class PinyinUtil {

	/** The upper-case first pinyin letter of each character; other characters stay as they are. */
	public static String toPinyinInitials(String text) {
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
			sb.append(pinyin == null ? c : pinyin[0].charAt(0));
		}
		// Upper-casing the whole string also upper-cases any non-Chinese letters that were kept as
		// they are.
		return sb.toString().toUpperCase();
	}

	/** The whole pinyin of the text, for sorting. */
	static String toPinyin(String text) {
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
			// pinyin4j's default readings end in a tone digit, such as "zhong1", so those digits
			// also take part in the sort.
			sb.append(pinyin == null ? String.valueOf(c) : pinyin[0]);
		}
		return sb.toString();
	}
}
