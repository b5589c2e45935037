/*
 * The same fastjson List<Map<String, Object>> type token, used by JsonTouchListener's parseObject
 * call.
 */
package com.draneza.registrationthree;

import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

class MapListTypeRefTouch extends TypeReference<List<Map<String, Object>>> {
	final JsonTouchListener parent;

	MapListTypeRefTouch(JsonTouchListener parent) {
		this.parent = parent;
	}

}
