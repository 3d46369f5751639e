/*
 * A minimal game screen wired to the reward-ad SDK singleton. onCreate first hands the activity to
 * the SDK, then builds a button and an event log, and only then starts SDK init, whose outcome is
 * logged. Each button press builds a fresh parameter set with a new order id and asks the SDK to
 * show a rewarded video, with the activity itself as listener. Pause, resume and destroy reach the
 * SDK after the superclass call, and every init and listener event goes to the same log through
 * show.
 */
package com.gartavia.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavia.rewardad.adcallback.JuHeRewardAdSDKInitCallback;
import com.gartavia.rewardad.adcallback.JuHeRewardVedioAdListener;
import com.gartavia.rewardad.adsdk.JuHeRewardAdSDK;
import com.gartavia.rewardad.adutils.JuHeRewardAdParams;

import org.json.JSONObject;

/** The shortest game's Activity: one button asks for a rewarded video, a text shows each event. */
public class ExampleActivity extends Activity implements JuHeRewardVedioAdListener
{
	/**
	 * ExampleRun reads this field to click the button directly.
	 */
	public Button watch;
	private TextView events;
	/**
	 * Count of presses that keeps order ids unique within one activity instance.
	 */
	private int orders;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		JuHeRewardAdSDK.getInstance().onCreate(this);
		watch = new Button(this);
		watch.setText("Watch an ad for 10 gold");
		watch.setOnClickListener(v -> {
			JuHeRewardAdParams params = new JuHeRewardAdParams();
			// The pre-increment runs before concatenation, so the first press sends game-order-1
			// and the second game-order-2.
			params.setOrder_id("game-order-" + ++orders);
			params.setRole_id("role-7");
			params.setRole_name("Hero");
			params.setServer_id("s1");
			params.setServer_name("Server 1");
			params.setReward_id("gold");
			params.setReward_name("Gold");
			params.setReward_count("10");
			JuHeRewardAdSDK.getInstance().showRewardVedioAdSDK(params, this);
		});
		events = new TextView(this);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(watch);
		root.addView(events);
		setContentView(root);
		// Init starts after events is assigned, so a callback arriving at once can already append
		// to the log.
		JuHeRewardAdSDK.getInstance().initAdSDK(this, new JuHeRewardAdSDKInitCallback() {
			public void onSuccess(String msg) { show("init succeeded"); }
			public void onFail(String msg) { show("init failed"); }
		});
	}

	protected void onPause() { super.onPause(); JuHeRewardAdSDK.getInstance().onPause(this); }

	protected void onResume() { super.onResume(); JuHeRewardAdSDK.getInstance().onResume(this); }

	protected void onDestroy() { super.onDestroy(); JuHeRewardAdSDK.getInstance().onDestroy(this); }

	private void show(String event)
	{
		events.append(event + "\n");
		System.out.println("[game] " + event);
	}

	public void onReady() { show("onReady"); }

	public void onShow() { show("onShow"); }

	public void onClicked() { show("onClicked"); }

	public void onReward(JSONObject result) { show("onReward " + result); }

	public void onClose() { show("onClose"); }

	public void onFail(String code, String msg) { show("onFail " + code + " " + msg); }
}
