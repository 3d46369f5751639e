/*
 * Events of one rewarded-video show; tests expect onReady, onShow, onClicked, onReward, onClose in
 * that order, or onFail instead.
 */
package com.gartavia.rewardad.adcallback;

import org.json.JSONObject;

public interface JuHeRewardVedioAdListener
{
	public void onShow();

	public void onReward(JSONObject result);

	public void onReady();

	public void onFail(String code, String msg);

	public void onClose();

	public void onClicked();
}
