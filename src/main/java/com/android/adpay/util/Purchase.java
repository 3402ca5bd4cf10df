/*
 * Parses purchase JSON once, throwing JSONException on malformed input; getters use optString, so
 * a missing field reads as an empty string.
 */
package com.android.adpay.util;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase, from the billing service's data. */
public class Purchase {
	private final JSONObject mData;

	public Purchase(String jsonPurchaseInfo) throws JSONException {
		mData = new JSONObject(jsonPurchaseInfo);
	}

	public String getSku() {
		return mData.optString("productId");
	}

	public String getDeveloperPayload() {
		return mData.optString("developerPayload");
	}

	/**
	 * Package-private; IabHelper sends it to consumePurchase.
	 */
	String getToken() {
		return mData.optString("purchaseToken");
	}

	public String toString() {
		return "Purchase " + mData;
	}
}
