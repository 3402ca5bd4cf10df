// Stand-in for Google Play's billing service: nothing is owned, buying is cancelled, consuming finds nothing.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.util.Log;
import java.util.ArrayList;

public class UnpaidBillingService extends Binder implements IInAppBillingService {
	/**
	 * Fixed: every type reports supported.
	 */
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return 0;
	}

	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
		Log.i("Billing", "buy " + sku + ": cancelled");
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", 1);
		return bundle;
	}

	/**
	 * Puts no RESPONSE_CODE, unlike Play; IabHelper's getInt then reads 0.
	 */
	public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
		return bundle;
	}

	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return 8;
	}
}
