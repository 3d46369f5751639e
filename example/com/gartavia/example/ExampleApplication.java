/*
 * Forwards each of the four Application life-cycle hooks to the reward-ad SDK singleton, always
 * after the superclass call, so the SDK gets the base context before onCreate and later hears of
 * configuration changes and termination.
 */
package com.gartavia.example;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.gartavia.rewardad.adsdk.JuHeRewardAdSDK;

/** The shortest game's Application: it forwards its life cycle to the SDK. */
public class ExampleApplication extends Application
{
	protected void attachBaseContext(Context base)
	{
		super.attachBaseContext(base);
		JuHeRewardAdSDK.getInstance().applicationAttachBaseContext(base);
	}

	public void onCreate()
	{
		super.onCreate();
		JuHeRewardAdSDK.getInstance().applicationOnCreate(this);
	}

	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		JuHeRewardAdSDK.getInstance().applicationOnConfigurationChanged(this, newConfig);
	}

	public void onTerminate()
	{
		super.onTerminate();
		JuHeRewardAdSDK.getInstance().applicationOnTerminate(this);
	}
}
