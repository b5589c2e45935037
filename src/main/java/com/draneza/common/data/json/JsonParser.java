/*
 * Thin static wrappers over fastjson that hand callers plain Map and List types while fastjson
 * does all the parsing and writing.
 */
package com.draneza.common.data.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/** JSON text to maps and lists (nested arrays come back as fastjson JSONArray), and back. */
public class JsonParser {

	public static Map<String, Object> parse(String json) {
		// Without a target type, parseObject returns a JSONObject, which itself implements
		// Map<String, Object>.
		return JSON.parseObject(json);
	}

	public static Map<String, String> parseStringMap(String json) {
		// The anonymous TypeReference subclass keeps the generic type at run time, so fastjson
		// builds a Map<String, String> and not an untyped object.
		return JSON.parseObject(json, new TypeReference<Map<String, String>>() {
		});
	}

	public static List<Map<String, Object>> parseList(String json) {
		return JSON.parseObject(json, new TypeReference<List<Map<String, Object>>>() {
		});
	}

	public static String toJson(Object value) {
		return JSON.toJSONString(value);
	}
}
