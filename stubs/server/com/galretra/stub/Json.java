/*
 * Part of the stub server, a small working replacement for the back-office server the app syncs
 * with (see README.md, "The stub server"). JSON in and out through Gson, as plain Java values:
 * objects become LinkedHashMap, arrays ArrayList, whole numbers Long, other numbers Double.
 */
package com.galretra.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gson alone reads every JSON number as Double; plain turns whole values below 1e15 into Long.
 */
final class Json {

	private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

	private Json() {
	}

	static Object parse(String text) {
		return plain(GSON.fromJson(text, Object.class));
	}

	static String write(Object value) {
		return GSON.toJson(value);
	}

	@SuppressWarnings("unchecked")
	private static Object plain(Object v) {
		if (v instanceof Map) {
			Map<String, Object> out = new LinkedHashMap<>();
			for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet())
				out.put(e.getKey(), plain(e.getValue()));
			return out;
		}
		if (v instanceof List) {
			List<Object> out = new ArrayList<>();
			for (Object o : (List<Object>) v)
				out.add(plain(o));
			return out;
		}
		if (v instanceof Double) {
			double d = (Double) v;
			if (d == Math.rint(d) && Math.abs(d) < 1e15)
				return (long) d;
		}
		return v;
	}
}
