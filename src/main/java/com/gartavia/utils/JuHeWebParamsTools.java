/*
 * Builds an application/x-www-form-urlencoded body from a map, escaping keys and values as UTF-8
 * and joining them in the map's iteration order.
 */
package com.gartavia.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class JuHeWebParamsTools
{
	/** 表单编码: k1=v1&k2=v2. */
	public static String paramEncode(Map<String, String> map)
	{
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : map.entrySet())
			{
				if (sb.length() > 0) sb.append('&');
				// URLEncoder turns a space into + and & into %26, so {a: "x y", b: "1&2"} gives
				// a=x+y&b=1%262 for that iteration order; a null value throws.
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
