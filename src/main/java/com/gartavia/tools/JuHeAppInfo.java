/*
 * Lazy singleton whose getters read Package_Id and App_Secret from assets/ad_config.xml on every
 * call, without caching, giving null when the context, the file or the element is missing.
 */
package com.gartavia.tools;

import android.content.Context;

import com.gartavia.utils.JuHeXmlTools;

/** 应用信息, 读自 assets/ad_config.xml. */
public class JuHeAppInfo
{
	private static JuHeAppInfo info;

	public static JuHeAppInfo instance()
	{
		if (info == null) info = new JuHeAppInfo();
		return info;
	}

	public String getPackageId(Context context)
	{
		return JuHeXmlTools.readXmlMsg(context, "ad_config.xml", "Package_Id");
	}

	public String getAppSecret(Context context)
	{
		return JuHeXmlTools.readXmlMsg(context, "ad_config.xml", "App_Secret");
	}
}
