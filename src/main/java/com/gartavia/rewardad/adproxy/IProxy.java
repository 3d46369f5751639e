/*
 * Contract for an ad plugin: JuHeRewardAdSDKProxy loads an implementation by reflection and passes
 * it application lifecycle events, activity lifecycle events, initialization and reward video show
 * requests.
 */
package com.gartavia.rewardad.adproxy;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.gartavia.callback.JHCommonCb;
import com.gartavia.rewardad.adcallback.JuHeRewardVedioAdListener;
import com.gartavia.rewardad.adutils.JuHeRewardAdParams;

import org.json.JSONObject;

/** 
 * 活动代理接口.
 */
public interface IProxy
{
	public void applicationOnCreate(Context context, JSONObject data);
	
	public void applicationOnTerminate(Context context);
	
	public void applicationOnConfigurationChanged(Context context, Configuration newConfig);
	
	public void applicationAttachBaseContext(Context context);
	
	/**
	 * Implementations report the outcome through icb; JuHeRewardAdSDK passes null on to its own
	 * callback for both outcomes and drops the message text.
	 */
	public void doAdProxyInit(Activity activity , JHCommonCb icb);
	
	/**
	 * When called from JuHeRewardAdSDK, adParams already carries the server order id and the zone
	 * config from the two requests made before the show.
	 */
	public void showRewardVedioAdSDK(JuHeRewardAdParams adParams, JuHeRewardVedioAdListener adListener);
	
	public void onCreate(Activity activity);
	
	public void onPause(Activity activity);
	
	public void onResume(Activity activity);
	
	public void onDestroy(Activity activity);

}
