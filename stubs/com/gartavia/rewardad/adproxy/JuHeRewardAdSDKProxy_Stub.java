/*
 * Stand-in for an ad network's adapter, which can't be had here; Proxy_Name "Stub" in
 * ad_config.xml names it. Its "ad" is a plain dialog: "open" clicks it, "close" rewards and closes.
 */
package com.gartavia.rewardad.adproxy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;

import com.gartavia.callback.JHCommonCb;
import com.gartavia.rewardad.adcallback.JuHeRewardVedioAdListener;
import com.gartavia.rewardad.adutils.JuHeRewardAdParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JuHeRewardAdSDKProxy_Stub implements IProxy
{
	/** the calls that arrived, and the app's config, for a run to read */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	public static JSONObject config;

	private Activity activity;

	private void arrived(String call)
	{
		calls.add(call);
		System.out.println("[adapter] " + call);
	}

	public void applicationOnCreate(Context context, JSONObject data) { config = data; arrived("applicationOnCreate " + data); }

	public void applicationOnTerminate(Context context) { arrived("applicationOnTerminate"); }

	public void applicationOnConfigurationChanged(Context context, Configuration newConfig) { arrived("applicationOnConfigurationChanged"); }

	public void applicationAttachBaseContext(Context context) { arrived("applicationAttachBaseContext"); }

	public void doAdProxyInit(Activity activity, JHCommonCb icb)
	{
		this.activity = activity;
		arrived("doAdProxyInit");
		icb.onSuccess(null);
	}

	public void showRewardVedioAdSDK(final JuHeRewardAdParams adParams, final JuHeRewardVedioAdListener adListener)
	{
		JSONObject zone = adParams.getProxy_ad_config();
		String unit = zone == null ? "" : zone.optString("ad_unit");
		arrived("showRewardVedioAdSDK " + adParams.getIv_zone_id() + " " + unit);
		if (unit.isEmpty())
		{
			adListener.onFail("1001", "no ad unit for zone " + adParams.getIv_zone_id());
			return;
		}
		adListener.onReady();
		final AlertDialog ad = new AlertDialog.Builder(activity).setTitle("Ad " + unit).setCancelable(false)
				.setNeutralButton("open", null)
				.setPositiveButton("close", (dialog, which) -> {
					JSONObject reward = new JSONObject();
					try {
						reward.put("order_id", adParams.getOrder_id()).put("jhad_order_id", adParams.getJhad_order_id())
								.put("reward_id", adParams.getReward_id()).put("reward_name", adParams.getReward_name())
								.put("reward_count", adParams.getReward_count());
					} catch (JSONException e) {
						throw new IllegalStateException(e);
					}
					adListener.onReward(reward);
					adListener.onClose();
				}).create();
		ad.setOnShowListener(dialog -> {
			ad.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(v -> adListener.onClicked());
			adListener.onShow();
		});
		ad.show();
	}

	public void onCreate(Activity activity) { this.activity = activity; arrived("onCreate"); }

	public void onPause(Activity activity) { arrived("onPause"); }

	public void onResume(Activity activity) { arrived("onResume"); }

	public void onDestroy(Activity activity) { arrived("onDestroy"); }
}
