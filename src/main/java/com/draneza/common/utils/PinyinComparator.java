/*
 * Compares the full pinyin strings, so names sort by spelling; each comparison recomputes both
 * conversions.
 */
package com.draneza.common.utils;

import java.util.Comparator;

/** Orders Chinese names by their pinyin. */
public class PinyinComparator implements Comparator<String> {

	@Override
	public int compare(String a, String b) {
		return PinyinUtil.toPinyin(a).compareTo(PinyinUtil.toPinyin(b));
	}
}
