/*
 * Lazy singleton for device data: getImei returns the ANDROID_ID secure setting, mapped to "" when
 * that is null, and getDeviceName returns Build.MODEL.
 */
package com.gartavia.tools;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** 设备信息; 设备号既签名又发送, 故不为 null. */
public class JuHeDeviceInfo
{
	private static JuHeDeviceInfo info;

	public static JuHeDeviceInfo instance()
	{
		if (info == null) info = new JuHeDeviceInfo();
		return info;
	}

	public String getImei(Context context)
	{
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public String getDeviceName()
	{
		return Build.MODEL;
	}
}
