/*
 * Talks to Google Play's billing service and wraps each response code in an IabResult via
 * result(), which also logs it when debug logging is on. startSetup must finish first, since its
 * connection callback stores the binder in mService, which every later call uses directly.
 * Queries, consumes and refused purchases make their remote call on the caller's thread and call
 * the listener before returning. A purchase that opens Play's screen instead leaves mRequestCode
 * and mPurchaseListener for handleActivityResult.
 */
package com.android.adpay.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

/** Asks Google Play's billing service at once; calls listeners on the caller's thread. */
public class IabHelper {
	/**
	 * The tests register their binder under this action and Play's package, matching the intent
	 * startSetup binds.
	 */
	public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";

	private final Context mContext;
	private boolean mDebugLog;
	private boolean mSubscriptionsSupported;
	private IInAppBillingService mService;
	private ServiceConnection mServiceConn;
	/**
	 * Shared by launchPurchaseFlow and handleActivityResult; a new launch overwrites both, so only
	 * one purchase can be pending.
	 */
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context ctx, String base64PublicKey) {
		mContext = ctx.getApplicationContext();
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		mServiceConn = new ServiceConnection() {
			public void onServiceDisconnected(ComponentName name) {
				mService = null;
			}

			public void onServiceConnected(ComponentName name, IBinder service) {
				// Cast directly, so the binder must itself implement IInAppBillingService.
				mService = (IInAppBillingService) service;
				// Set before the listener runs, because queryInventoryAsync reads it to decide
				// whether to query subscriptions too.
				mSubscriptionsSupported = mService.isBillingSupported(3, mContext.getPackageName(), "subs") == 0;
				listener.onIabSetupFinished(result(mService.isBillingSupported(3, mContext.getPackageName(), "inapp"), "Setup"));
			}
		};
		Intent intent = new Intent(BIND_ACTION).setPackage("com.android.vending");
		// On a failed bind the listener gets response 3 at once, and dispose has nothing to
		// unbind.
		if (!mContext.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE)) {
			mServiceConn = null;
			listener.onIabSetupFinished(result(3, "Billing service unavailable"));
		}
	}

	public boolean subscriptionsSupported() {
		return mSubscriptionsSupported;
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		Inventory inv = new Inventory();
		IabResult result = queryPurchases(inv, "inapp");
		// The subscription result replaces the in-app one, while purchases from both queries
		// collect in the same Inventory.
		if (result.isSuccess() && mSubscriptionsSupported) {
			result = queryPurchases(inv, "subs");
		}
		listener.onQueryInventoryFinished(result, inv);
	}

	private IabResult queryPurchases(Inventory inv, String itemType) {
		Bundle owned = mService.getPurchases(3, mContext.getPackageName(), itemType, null);
		// getInt gives 0 when RESPONSE_CODE is absent, so such a bundle counts as success.
		IabResult result = result(owned.getInt("RESPONSE_CODE"), "Inventory " + itemType);
		if (result.isSuccess()) {
			inv.mPurchaseData.addAll(owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST"));
		}
		return result;
	}

	public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		mRequestCode = requestCode;
		mPurchaseListener = listener;
		Bundle buyIntentBundle = mService.getBuyIntent(3, mContext.getPackageName(), sku, itemType, extraData);
		IabResult result = result(buyIntentBundle.getInt("RESPONSE_CODE"), "Buying " + sku);
		try {
			if (result.isSuccess()) {
				PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
				// The outcome comes later through handleActivityResult, so returning here skips
				// the listener.
				act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
				return;
			}
		} catch (IntentSender.SendIntentException e) {
			result = result(-1004, "Buying " + sku + ": " + e);
		}
		// Reached on any non-zero code, e.g. 1 from UnpaidBillingService, or a failed send
		// (-1004), always with a null purchase.
		listener.onIabPurchaseFinished(result, null);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != mRequestCode) {
			return false;
		}
		// A cancelled screen gives -1005; an OK result without the extra reads 0, success.
		int response = resultCode == Activity.RESULT_OK ? data.getIntExtra("RESPONSE_CODE", 0) : -1005;
		Purchase purchase = null;
		try {
			purchase = response == 0 ? new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA")) : null;
		} catch (JSONException e) {
			// Unparsable purchase data turns the result into -1002 with a null purchase.
			response = -1002;
		}
		mPurchaseListener.onIabPurchaseFinished(result(response, "Purchase"), purchase);
		return true;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		int response = mService.consumePurchase(3, mContext.getPackageName(), purchase.getToken());
		listener.onConsumeFinished(purchase, result(response, "Consume"));
	}

	public void dispose() {
		if (mServiceConn != null) {
			mContext.unbindService(mServiceConn);
		}
		mServiceConn = null;
	}

	private IabResult result(int response, String message) {
		if (mDebugLog) {
			Log.d("IabHelper", message + ": " + response);
		}
		return new IabResult(response, message);
	}

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}
}
