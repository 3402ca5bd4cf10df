/*
 * Runs a single Google Play purchase for the SKU chosen by the "payvalue" intent extra and reports
 * the outcome to the Unity object "AdPay" through payCallback. onCreate starts IabHelper setup,
 * and a successful setup queries inventory. The inventory listener calls doPay, which launches the
 * purchase flow. onActivityResult passes the result back to the helper, which fires the purchase
 * listener. A gold purchase is consumed and reported as "1". Failures go through
 * setWaitScreen(false), which reports "0" and finishes. onDestroy disposes the helper and nulls
 * it, so every callback checks mHelper first.
 */
package com.android.adpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.adpay.util.IabHelper;
import com.android.adpay.util.IabResult;
import com.android.adpay.util.Inventory;
import com.android.adpay.util.Purchase;
import com.unity3d.player.UnityPlayer;

public class BillingActivity extends Activity {

	static final String TAG = "MonkeyKing";

	private Context mContext;
	
	/**
	 * Request code given to launchPurchaseFlow so the helper can recognise the matching result in
	 * onActivityResult.
	 */
	static final int RC_REQUEST = 10001;
	private IabHelper mHelper;
	
	/**
	 * Indexed directly by the payvalue extra, so payvalue 3 buys "gold_3". A value outside 0 to 4
	 * throws ArrayIndexOutOfBoundsException in doPay.
	 */
	private String[] SKUS = {
			"",
			"gold_1",
			"gold_2",
			"gold_3",
			"gold_4"
	};
	
	private int payType;
	private static final String CALLBACK_OBJ = "AdPay";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;

		// Overwritten from the intent in doPay before it is used as an index.
		payType = 1;

		initBilling();
	}

	private void showText(String inText) {
		Toast.makeText(mContext, inText, Toast.LENGTH_SHORT).show();
	}

	private void initBilling() {
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		mHelper.enableDebugLogging(false);

		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {

					showText("there was a problem!");
					setWaitScreen(false);
				} else {
					if (mHelper == null) {
						setWaitScreen(false);
						return;
					}
					mHelper.queryInventoryAsync(mGotInventoryListener);
				}

			}
		});
	}

	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

			showText("Query inventory finished.");
			if (mHelper == null) {
				return;
			}

			if (result.isFailure()) {

				return;
			}

			showText("Initial inventory query finished; enabling main UI.");

			doPay();
		}
	};

	public void doPay() {
		if (!mHelper.subscriptionsSupported()) {
			showText("Subscriptions not supported on your device yet. Sorry!");
			return;
		}

		String payload = "";
		
		// Read at purchase time rather than in onCreate. A missing extra yields 0.
		payType = getIntent().getIntExtra("payvalue", 0);
		
		setWaitScreen(true);
		mHelper.launchPurchaseFlow(this, SKUS[payType], "subs", RC_REQUEST,
				mPurchaseFinishedListener, payload);
	}

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			showText("Purchase finished: " + result + ", purchase: "
					+ purchase);

			if (mHelper == null)
				return;

			if (result.isFailure()) {
				setWaitScreen(false);
				return;
			}

			if (!verifyDeveloperPayload(purchase)) {
				setWaitScreen(false);
				return;
			}

			String sku = purchase.getSku();
			// Only SKUs containing "gold" are consumed and reported to Unity.
			if (sku.indexOf("gold") >= 0) {

				showText("gold subscription purchased.");
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
				// The success callback and finish run right after consumeAsync is started, without
				// waiting for mConsumeFinishedListener to report the consumption result.
				UnityPlayer.UnitySendMessage(CALLBACK_OBJ, "payCallback", "1");
				finish();
			}
		}
	};


	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {

			if (mHelper == null)
				return;

			if (result.isSuccess()) {

				showText("Consumption successful. Provisioning.");
			}
		}
	};



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{

		if (mHelper != null){
			// When the helper reports it did not handle this result, the default Activity handling
			// runs instead.
			if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {   
				super.onActivityResult(requestCode, resultCode, data);
			}
			else {
				showText("onActivityResult handled by IABUtil.");

			}
		}
	}

	boolean verifyDeveloperPayload(Purchase p) {
		p.getDeveloperPayload();
		return true;
	}

	/**
	 * Passing true only shows a toast. Passing false reports "0" to payCallback and finishes, so
	 * every path that calls it with false ends the activity.
	 */
	void setWaitScreen(boolean set) {		
		if(set)
		{
			Toast.makeText(getApplicationContext(), "waiting pay", Toast.LENGTH_SHORT).show();
		}
		else
		{
			UnityPlayer.UnitySendMessage(CALLBACK_OBJ, "payCallback", "0");
			Toast.makeText(getApplicationContext(), "pay close", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}
	}

}
