/*
 * Reads one setting from an XML file in the app's assets: the trimmed text of the first element
 * with the given tag name anywhere in the document.
 */
package com.gartavia.utils;

import android.content.Context;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

public class JuHeXmlTools
{
	/** assets 中 xml 文件里元素 key 的文本; 无 context、文件或 key 时为 null. */
	public static String readXmlMsg(Context context, String file, String key)
	{
		if (context == null) return null;
		try (InputStream in = context.getAssets().open(file)) {
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName(key);
			return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
		} catch (Exception e) {
			// A missing file or malformed XML also gives null, so callers cannot tell those apart
			// from a missing key.
			return null;
		}
	}
}
