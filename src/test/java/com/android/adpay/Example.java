/*
 * Drives MainActivity as Unity would: start registers a billing binder and builds MainActivity,
 * call makes one named call and builds the screen it started, and unityReceived reads Unity's
 * messages from the log. play runs the comma-separated calls property in order on one
 * MainActivity, printing each screen and its logs.
 */
package com.android.adpay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.android.adpay.util.IabHelper;
import com.android.vending.billing.UnpaidBillingService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Plays Unity: launches MainActivity and makes the calls in -Dcalls="doPay 1,showAdMob id,...". */
@RunWith(RobolectricTestRunner.class)
public class Example {
	/** Binds the billing service as a phone does; launches MainActivity. */
	static MainActivity start(IBinder billingService) {
		// Registered before the activity is built, so IabHelper's bind finds this binder.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(IabHelper.BIND_ACTION).setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "Billing"), billingService);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Makes a call ("doPay 1"), then runs the screen it started (null if none). */
	static Activity call(MainActivity main, String call) throws Exception {
		// Cleared first so unityReceived sees only this call's messages.
		ShadowLog.clear();
		// The added space keeps two parts when no argument is given: "doPay" becomes ["doPay",
		// ""]; an unknown or empty name calls nothing.
		String[] words = (call.trim() + " ").split(" ", 2);
		String arg = words[1].trim();
		switch (words[0]) {
			case "doPay" -> main.doPay(Integer.parseInt(arg));
			case "showAdMob" -> main.showAdMob(arg);
			case "showInMobi" -> main.showInMobi(arg);
		}
		// The started screen is built from its own intent and taken through setup.
		Intent started = shadowOf(main).getNextStartedActivity();
		return started == null ? null : Robolectric.buildActivity(
				Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
	}

	static List<String> unityReceived() {
		return ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg).toList();
	}

	@Test
	public void play() throws Exception {
		MainActivity main = start(new UnpaidBillingService());
		// With no property the lone empty call does nothing.
		for (String given : System.getProperty("calls", "").split(",")) {
			Activity screen = call(main, given);
			System.out.println(given + " -> " + (screen == null ? "no screen" : screen.getClass().getSimpleName()
					+ " " + screen.getIntent().getExtras() + ", finished: " + screen.isFinishing()));
			ShadowLog.getLogs().stream().filter(item -> !item.tag.startsWith("Lifecycle"))
					.forEach(item -> System.out.println("  " + item.tag + ": " + item.msg));
		}
	}
}
