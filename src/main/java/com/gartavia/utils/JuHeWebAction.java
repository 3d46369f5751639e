/*
 * Client side of the SDK's three server calls: config, order and action each POST an already
 * form-encoded body to the Web_Url from ad_config.xml with that word appended. Each request runs
 * on a new thread. The callback fires once on that thread, with the response body, or with null
 * after any exception.
 */
package com.gartavia.utils;

import com.gartavia.callback.JuHeWebResult;
import com.gartavia.rewardad.adsdk.JuHeRewardAdSDK;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** 向 ad_config.xml 中 Web_Url 所指的服务器 POST 表单, 在后台线程中回调结果 (失败为 null). */
public class JuHeWebAction
{
	private static JuHeWebAction action;

	public static JuHeWebAction getInstance()
	{
		if (action == null) action = new JuHeWebAction();
		return action;
	}

	public void doGetAdConfigs(String param, JuHeWebResult cb)
	{
		post("config", param, cb);
	}

	public void doAdCreateOrder(String param, JuHeWebResult cb)
	{
		post("order", param, cb);
	}

	public void doPostAdActions(String param, JuHeWebResult cb)
	{
		post("action", param, cb);
	}

	private void post(final String path, final String param, final JuHeWebResult cb)
	{
		// Read on the caller's thread with the SDK's context. The path is appended with no
		// separator, so Web_Url must carry its own trailing slash.
		final String base = JuHeXmlTools.readXmlMsg(JuHeRewardAdSDK.getInstance().getContext(), "ad_config.xml", "Web_Url");
		new Thread(new Runnable(){
			public void run() {
				String res = null;
				try {
					// When Web_Url could not be read, base is null and the URL "nullconfig" has no
					// protocol, so the constructor throws and the callback gets null.
					HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					try (OutputStream out = conn.getOutputStream()) {
						out.write(param.getBytes("UTF-8"));
					}
					try (InputStream in = conn.getInputStream()) {
						ByteArrayOutputStream body = new ByteArrayOutputStream();
						byte[] buf = new byte[4096];
						// Copies 4 KB chunks until read returns -1, the end of the stream.
						for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
						res = body.toString("UTF-8");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Outside the try, so the callback runs whether the request succeeded or failed;
				// it stays on the worker thread.
				cb.result(res);
			}
		}).start();
	}
}
