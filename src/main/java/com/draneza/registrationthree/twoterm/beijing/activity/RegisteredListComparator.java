/*
 * Orders registration records by their compact date field, then by the morning or afternoon
 * session on the same date.
 */
package com.draneza.registrationthree.twoterm.beijing.activity;

import com.draneza.common.utils.DateUtils;

import java.util.Comparator;
import java.util.Date;
import java.util.Map;

/**
 * 挂号记录列表界面
 * 
 */
class RegisteredListComparator implements Comparator {

	final BJRegisteredListActivity activity;
	
	RegisteredListComparator(BJRegisteredListActivity activity) {
		this.activity = activity;
	}

	public int compareDates(Map<String, Object> a, Map<String, Object> b) {
		int result = 0;
		try {
			String dateA = (String) a.get("date");
			String dateB = (String) b.get("date");
			Date mDateA = DateUtils.parseCompactDate(dateA);
			Date mDateB = DateUtils.parseCompactDate(dateB);
			// A later date sorts after an earlier one; on equal dates "下午" (afternoon) sorts after
			// "上午" (morning), and any other pair of times compares equal.
			if (mDateA.after(mDateB)) {
				result = 1;// 表示a>b
			} else if (mDateA.before(mDateB)) {
				result = -1;// 表示a<b
			} else {// 两个日期相等则比较时刻
				String timeA = (String) a.get("diagTime");
				String timeB = (String) b.get("diagTime");
				if ("下午".equals(timeA) && "上午".equals(timeB)) {
					result = 1;
				} else if ("下午".equals(timeB) && "上午".equals(timeA)) {
					result = -1;
				} else {
					result = 0;
				}
			}
		} catch (Exception e) {
			// If a date is missing or fails to parse, the exception is printed and the pair
			// compares as 0.
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareDates((Map<String, Object>) o1, (Map<String, Object>) o2);
	}

}
