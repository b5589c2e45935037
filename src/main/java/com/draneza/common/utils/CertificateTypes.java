/*
 * Maps two-digit certificate type codes to Chinese display names through a static table filled
 * once when the class loads, with a fixed fallback label for lookups that miss.
 */
package com.draneza.common.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 证件类型工具类
 */
public class CertificateTypes {

	/**
	 * 证件类型
	 */
	private static Map<String, String> certTypes = new HashMap<>();

	static {
		certTypes.put("01", "身份证");
		certTypes.put("02", "临时身份证");
		certTypes.put("03", "护照");
		certTypes.put("04", "户口簿");
		certTypes.put("05", "军人身份证 ");
		certTypes.put("06", "武装警察身份证");
		certTypes.put("08", "外交人员身份证");
		certTypes.put("09", "外国人居留许可证");
		certTypes.put("10", "边民出入境通行证");
		certTypes.put("47", "港澳居民来往内地通行证（香港）");
		certTypes.put("48", "港澳居民来往内地通行证（澳门）");
		certTypes.put("49", "台湾居民来往大陆通行证");
	}

	/**
	 * A code not in the table, such as null or the unlisted "07", gets the fallback label instead
	 * of null.
	 */
	public static String getCertTypeName(String code) {
		if (certTypes.containsKey(code))
			return certTypes.get(code);
		else
			return "未知证件类型";
	}
}
