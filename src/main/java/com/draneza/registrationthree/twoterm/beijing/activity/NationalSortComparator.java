/*
 * Orders nationality entries by the first character of their sort_key value.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import android.content.ContentValues;

import java.util.Comparator;

/**
 * 国家
 * 
 */
class NationalSortComparator implements Comparator {
	
	final BJNationalActivity activity;
	
	NationalSortComparator(BJNationalActivity activity) {
		this.activity = activity;
	}

	public int compareSortKeys(ContentValues a, ContentValues b) {
		/* 获取ascii值使用 */
		int keyAAscii;
		int keyBAscii;
		String key1 = (String) a.get("sort_key");
		String key2 = (String) b.get("sort_key");
		// Only the first char code counts: a key starting "B" against one starting "A" returns 1,
		// and two keys with the same first letter return 0, so a stable sort keeps their input
		// order.
		keyAAscii = key1.charAt(0);
		keyBAscii = key2.charAt(0);

		if (keyAAscii > keyBAscii) {
			return 1;// 表示a>b
		} else if (keyAAscii < keyBAscii) {
			return -1;// 表示a<b
		}

		return 0;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareSortKeys((ContentValues) o1, (ContentValues) o2);
	}

}
