/*
 * Robolectric scenario that plays the example game end to end against the local HTTP server
 * JuHeAdServerStub and prints what happens instead of asserting. The server is started once for
 * the class. play waits until JuHeRewardAdSDKProxy_Stub.config is set, starts ExampleActivity,
 * lets four seconds of looper time pass, taps the button twice, then opens and closes the ad
 * dialog and waits for three server events before tearing the activity down. JuHeRewardAdSDKTest
 * reuses waitFor.
 */
package com.gartavia.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.gartavia.rewardad.adproxy.JuHeRewardAdSDKProxy_Stub;
import com.gartavia.server.JuHeAdServerStub;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Plays the example game under Robolectric: mvn -q test -Dtest=ExampleRun (see README). */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class ExampleRun
{
	@BeforeClass
	public static void startServer() throws Exception
	{
		JuHeAdServerStub.start();
	}

	/** Idles the main looper until done holds, for 10 s at the most. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException
	{
		// 200 rounds with a 50 ms sleep make the 10 s limit; on timeout it returns without
		// failing.
		for (int i = 0; i < 200; i++)
		{
			// Runs the tasks queued on Robolectric's paused main looper before the condition is
			// tested.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			Thread.sleep(50);
		}
	}

	@Test
	public void play() throws Exception
	{
		waitFor(() -> JuHeRewardAdSDKProxy_Stub.config != null);
		ActivityController<ExampleActivity> game = Robolectric.buildActivity(ExampleActivity.class).setup();
		// Advances the looper clock four seconds, running any delayed tasks due in that span
		// before the player acts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		System.out.println("--- the player taps the button twice quickly");
		// Two taps in a row: JuHeRewardAdSDKTest expects the second to produce only a throttle
		// toast, which is printed next.
		game.get().watch.performClick();
		game.get().watch.performClick();
		System.out.println("[game] toast: " + ShadowToast.getTextOfLatestToast());
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog ad = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("--- the player opens the ad, then closes it");
		ad.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		ad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Three events are the request_succ, show_succ and click records for the one order.
		waitFor(() -> JuHeAdServerStub.events.size() == 3);
		game.pause().stop().destroy();
		System.out.println("[server] recorded: orders " + JuHeAdServerStub.orders + ", events " + JuHeAdServerStub.events);
	}
}
