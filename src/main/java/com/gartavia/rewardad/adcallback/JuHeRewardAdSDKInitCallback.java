/*
 * Callback given to initAdSDK to learn whether SDK initialization succeeded or failed.
 */
package com.gartavia.rewardad.adcallback;

public interface JuHeRewardAdSDKInitCallback
{
	public void onSuccess(String msg);

	public void onFail(String msg);
}
