/*
 * Robolectric tests that drive JuHeRewardAdSDK against the local HTTP server JuHeAdServerStub and
 * the adapter JuHeRewardAdSDKProxy_Stub. Before each test the SDK and proxy singletons and the
 * adapter's config and calls are reset. Tests then check two logs: calls, the ordered hooks that
 * reached the adapter, and game, what the init callback and video listener heard. startGame
 * replays app start and init. show requests an ad, and shownAd waits for its dialog. The server's
 * orders and events persist across tests, so checks use relative counts or look up ids.
 */
package com.gartavia;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static com.gartavia.example.ExampleRun.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Looper;

import com.gartavia.rewardad.adcallback.JuHeRewardAdSDKInitCallback;
import com.gartavia.rewardad.adcallback.JuHeRewardVedioAdListener;
import com.gartavia.rewardad.adproxy.JuHeRewardAdSDKProxy;
import com.gartavia.rewardad.adproxy.JuHeRewardAdSDKProxy_Stub;
import com.gartavia.rewardad.adsdk.JuHeRewardAdSDK;
import com.gartavia.rewardad.adutils.JuHeRewardAdParams;
import com.gartavia.server.JuHeAdServerStub;
import com.gartavia.utils.JuHeXmlTools;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JuHeRewardAdSDKTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * calls is the adapter's static list and must be cleared per test; game is new for each test
	 * because JUnit creates a fresh instance per test method.
	 */
	private final List<String> calls = JuHeRewardAdSDKProxy_Stub.calls, game = new ArrayList<>();
	/**
	 * Last result given to onReward, read by the reward test.
	 */
	private JSONObject reward;
	private JuHeRewardAdSDK sdk;

	private final JuHeRewardAdSDKInitCallback initCb = new JuHeRewardAdSDKInitCallback() {
		public void onSuccess(String msg) { game.add("init ok"); }
		public void onFail(String msg) { game.add("init fail"); }
	};

	private final JuHeRewardVedioAdListener listener = new JuHeRewardVedioAdListener() {
		public void onShow() { game.add("onShow"); }
		public void onReward(JSONObject result) { reward = result; game.add("onReward"); }
		public void onReady() { game.add("onReady"); }
		public void onFail(String code, String msg) { game.add("onFail " + code); }
		public void onClose() { game.add("onClose"); }
		public void onClicked() { game.add("onClicked"); }
	};

	@BeforeClass
	public static void startServer() throws Exception
	{
		JuHeAdServerStub.start();
	}

	@Before
	public void freshSdk()
	{
		// Nulling the public singletons lets getInstance build new ones, so no state leaks from an
		// earlier test; config is reset because startGame waits for it to be set again.
		JuHeRewardAdSDK.sdk = null;
		JuHeRewardAdSDKProxy.proxy = null;
		JuHeRewardAdSDKProxy_Stub.config = null;
		calls.clear();
		sdk = JuHeRewardAdSDK.getInstance();
	}

	/** As the game does: the app starts and fetches its config, then an activity inits the SDK. */
	private void startGame() throws InterruptedException
	{
		// Same order as Android: base context first, then onCreate.
		sdk.applicationAttachBaseContext(app);
		sdk.applicationOnCreate(app);
		// The config fetch finishes on a worker thread; waiting until the adapter has the config
		// keeps init from running ahead of it.
		waitFor(() -> JuHeRewardAdSDKProxy_Stub.config != null);
		sdk.initAdSDK(Robolectric.buildActivity(Activity.class).setup().get(), initCb);
		// Runs any posted or delayed init work, including the initCb callback, before the test
		// goes on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
	}

	/**
	 * Minimal request with order cp-1, reward 10 gold and the given zone, where "" leaves the zone
	 * to the server's default; the params are returned so tests can read what the SDK filled in.
	 */
	private JuHeRewardAdParams show(String zone)
	{
		JuHeRewardAdParams params = new JuHeRewardAdParams();
		params.setOrder_id("cp-1");
		params.setReward_id("gold");
		params.setReward_count("10");
		params.setIv_zone_id(zone);
		sdk.showRewardVedioAdSDK(params, listener);
		return params;
	}

	private AlertDialog shownAd() throws InterruptedException
	{
		// onShow is sent from the dialog's show listener, so once it is heard the latest dialog is
		// the ad.
		waitFor(() -> game.contains("onShow"));
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void appLifeCycleFetchesConfigAndReachesAdapter() throws Exception
	{
		startGame();
		// An empty zone asks the server for the app config, whose juhe_zoneid is DEFAULT_ZONE, and
		// the adapter receives that JSON in applicationOnCreate.
		assertEquals(JuHeAdServerStub.DEFAULT_ZONE, JuHeRewardAdSDKProxy_Stub.config.optString("juhe_zoneid"));
		sdk.applicationOnConfigurationChanged(app, new Configuration());
		sdk.applicationOnTerminate(app);
		assertEquals("applicationAttachBaseContext", calls.get(0));
		assertTrue(calls.get(1).startsWith("applicationOnCreate"));
		// Index 2 holds doAdProxyInit from startGame, so the later hooks start at index 3.
		assertEquals(asList("applicationOnConfigurationChanged", "applicationOnTerminate"), calls.subList(3, 5));
	}

	@Test
	public void initRunsAdapterInitThenSuccess() throws Exception
	{
		startGame();
		assertEquals("doAdProxyInit", calls.get(2));
		assertEquals(asList("init ok"), game);
	}

	@Test
	public void showTakesDefaultZoneSignedOrderAndRewards() throws Exception
	{
		startGame();
		JuHeRewardAdParams params = show("");
		AlertDialog ad = shownAd();
		// Expected rewrites by the SDK: the empty zone becomes the default, the server-issued
		// order id is stored, and the zone config maps to ad unit unit-video-001.
		assertEquals(JuHeAdServerStub.DEFAULT_ZONE, params.getIv_zone_id());
		assertEquals(JuHeAdServerStub.DEFAULT_ZONE, JuHeAdServerStub.orders.get(params.getJhad_order_id()));
		assertEquals("unit-video-001", params.getProxy_ad_config().optString("ad_unit"));
		// The neutral button is "open" and counts as a click; the positive button is "close",
		// which sends onReward and then onClose.
		ad.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		ad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs anything the clicks queued before game is compared.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(asList("init ok", "onReady", "onShow", "onClicked", "onReward", "onClose"), game);
		// The reward carries the server's order id, not the game's cp-1.
		assertEquals(params.getJhad_order_id(), reward.getString("jhad_order_id"));
		assertEquals("10", reward.getString("reward_count"));
	}

	@Test
	public void readyShowAndClickAreReportedForTheOrder() throws Exception
	{
		startGame();
		JuHeRewardAdParams params = show("");
		shownAd().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Events are recorded as "type order zone", for example "click JH5 zone_video" when the
		// server issued JH5.
		String order = " " + params.getJhad_order_id() + " " + JuHeAdServerStub.DEFAULT_ZONE;
		List<String> wanted = asList("request_succ" + order, "show_succ" + order, "click" + order);
		// Events come in from background requests, so the test polls for them.
		waitFor(() -> JuHeAdServerStub.events.containsAll(wanted));
		assertTrue(JuHeAdServerStub.events.containsAll(wanted));
	}

	@Test
	public void activityLifeCycleReachesAdapter() throws Exception
	{
		// Only the base context is set, with no config fetch or init, yet each activity hook is
		// still expected to reach the adapter.
		sdk.applicationAttachBaseContext(app);
		// get() without setup leaves the activity uncreated; the test calls the SDK hooks itself.
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		sdk.onCreate(activity);
		sdk.onPause(activity);
		sdk.onResume(activity);
		sdk.onDestroy(activity);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(asList("applicationAttachBaseContext", "onCreate", "onPause", "onResume", "onDestroy"), calls);
	}

	@Test
	public void secondShowWithinThreeSecondsOnlyToasts() throws Exception
	{
		startGame();
		// orders is shared across tests, so the count is taken relative to its size now.
		int orders = JuHeAdServerStub.orders.size();
		show("");
		show("");
		// The second request, made straight after the first, is expected to do nothing but show
		// this throttle toast.
		assertEquals("点击频率过高，请稍等", ShadowToast.getTextOfLatestToast());
		shownAd();
		// The pause leaves time for any second order request to arrive, so exactly one new order
		// shows the second call sent none.
		Thread.sleep(300);
		assertEquals(orders + 1, JuHeAdServerStub.orders.size());
	}

	@Test
	public void zoneWithoutAdUnitReachesGameOnFail() throws Exception
	{
		startGame();
		// This zone maps to an empty ad unit, which the adapter reports as onFail with code 1001
		// and no dialog.
		show(JuHeAdServerStub.NO_UNIT_ZONE);
		waitFor(() -> game.size() > 1);
		assertEquals(asList("init ok", "onFail 1001"), game);
	}

	@Test
	public void rejectedOrderReachesGameOnFail() throws Exception
	{
		startGame();
		// The server refuses orders for unknown zones, and the game is expected to hear onFail
		// with a null code.
		show("zone_unknown");
		waitFor(() -> game.size() > 1);
		assertEquals(asList("init ok", "onFail null"), game);
	}

	@Test
	public void noProxyNameMeansNoAdapterAndNoCalls() throws Exception
	{
		// Serving the framework's system assets instead of the app's hides ad_config.xml, so every
		// read from it gives null.
		Context noConfig = new ContextWrapper(app) {
			public AssetManager getAssets() { return Resources.getSystem().getAssets(); }
		};
		sdk.applicationAttachBaseContext(noConfig);
		sdk.applicationOnCreate(noConfig);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		sdk.initAdSDK(activity, initCb);
		sdk.onCreate(activity);
		shadowOf(Looper.getMainLooper()).idle();
		// With no adapter named, nothing reaches calls and init reports failure.
		assertTrue(calls.isEmpty());
		assertEquals(asList("init fail"), game);
	}

	@Test
	public void readXmlMsgGivesNullForMissingKey()
	{
		// An element missing from an existing file gives null, not "".
		assertNull(JuHeXmlTools.readXmlMsg(app, "ad_config.xml", "No_Such_Key"));
	}
}
