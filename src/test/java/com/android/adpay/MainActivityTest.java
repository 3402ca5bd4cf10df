/*
 * Checks MainActivity through Example's helpers: the launcher entry, no screen without network,
 * Unity called back with 0 on failed payment and 1 after a consumed purchase, and ad screens that
 * finish whether the ad shows or fails.
 */
package com.android.adpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import com.android.adpay.util.IabHelper;
import com.android.vending.billing.UnpaidBillingService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * JUnit creates a new instance per test, so each test gets a fresh MainActivity with an unpaid
	 * store.
	 */
	private final MainActivity main = Example.start(new UnpaidBillingService());

	/** A store where it is paid. */
	class PaidBillingService extends UnpaidBillingService {
		String bought, consumed;

		/**
		 * No RESPONSE_CODE is put, which IabHelper reads as 0, success; main serves as the
		 * PendingIntent's context.
		 */
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
			bought = sku;
			Bundle bundle = new Bundle();
			bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(main, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
			return bundle;
		}

		public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
			consumed = purchaseToken;
			return 0;
		}
	}

	@Test
	public void launcherIsMainActivityAndNoNetworkOpensNoScreen() throws Exception {
		Intent launch = main.getPackageManager().getLaunchIntentForPackage(main.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		for (NetworkInfo info : main.getSystemService(ConnectivityManager.class).getAllNetworkInfo()) {
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		for (String method : new String[] {"doPay", "showAdMob", "showInMobi"}) {
			assertNull(method, Example.call(main, method + " 1"));
		}
	}

	@Test
	public void payUnpaidOrWithoutBillingCallsBackZero() throws Exception {
		// The unpaid store answers 1 to the buy request, so the pay screen finishes and Unity gets
		// 0.
		assertTrue(Example.call(main, "doPay 2").isFinishing());
		assertEquals(List.of("AdPay.payCallback(\"0\")"), Example.unityReceived());
		// Later binds now fail, so the next pay screen cannot reach billing and still sends 0.
		shadowOf(main.getApplication()).declareActionUnbindable(IabHelper.BIND_ACTION);
		assertTrue(Example.call(main, "doPay 1").isFinishing());
		assertEquals(List.of("AdPay.payCallback(\"0\")"), Example.unityReceived());
	}

	@Test
	public void payPaidConsumesAndCallsBackOne() throws Exception {
		PaidBillingService store = new PaidBillingService();
		Activity screen = Example.call(Example.start(store), "doPay 4");
		Intent data = new Intent().putExtra("INAPP_PURCHASE_DATA", "{productId:gold_4,purchaseToken:t4}");
		// Answers the screen's request with RESULT_OK and this data, as Play would.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
		// bought is the sku MainActivity asked for on doPay 4; consumed is the token from the
		// returned JSON.
		assertEquals("gold_4", store.bought);
		assertEquals("t4", store.consumed);
		assertEquals(List.of("AdPay.payCallback(\"1\")"), Example.unityReceived());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void adsFinishOnceShownOrFailed() throws Exception {
		for (String method : new String[] {"showAdMob", "showInMobi"}) {
			// Without an id the ad fails to load; with one it shows and closes; either way the
			// screen finishes.
			assertTrue(Example.call(main, method).isFinishing());
			assertTrue(Example.call(main, method + " ad-1").isFinishing());
		}
		InMobiInterstitial screen = (InMobiInterstitial) Example.call(main, "showInMobi ad-1");
		screen.new AdInterstitialListener().onLeaveApplication(null);
		// Runs whatever was posted to the main looper before Unity's messages are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("AdCallBack.onClickAd(\"ok\")"), Example.unityReceived());
	}
}
