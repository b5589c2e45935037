/*
 * A fastjson TypeReference subclass that keeps the List<Map<String, Object>> type at runtime for
 * FocusChangeListener's parseObject call.
 */
package com.draneza.registrationthree;

import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

class MapListTypeRefFocus extends TypeReference<List<Map<String, Object>>> {
	final FocusChangeListener parent;

	MapListTypeRefFocus(FocusChangeListener parent) {
		this.parent = parent;
	}

}
