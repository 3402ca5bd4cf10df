/*
 * Shows an InMobi interstitial for the id in the launching intent and closes itself when the ad
 * ends. onCreate initialises the SDK and requests the ad. AdInterstitialListener turns each SDK
 * callback into a message for handler. handleMessage shows the ad once it loads and finishes the
 * activity on failure or dismissal. When the user leaves the app, it tells the Unity object
 * "AdCallBack" through onClickAd.
 */
package com.android.adpay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

public class InMobiInterstitial extends Activity {
	private String adUnitId;
	/**
	 * Message codes that AdInterstitialListener posts to handler. ON_SHOW_MODAL_AD has no case in
	 * handleMessage, so that event is ignored.
	 */
	public static final int AD_REQUEST_SUCCEEDED = 101;
	public static final int AD_REQUEST_FAILED = 102;
	public static final int ON_SHOW_MODAL_AD = 103;
	public static final int ON_DISMISS_MODAL_AD = 104;
	public static final int ON_LEAVE_APP = 105;
	public static final int ON_CLICK = 106;

	private IMInterstitial interstitial;
	private AdInterstitialListener adInterstitialListener;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		
		adUnitId = getIntent().getStringExtra("adUnitId");

		// The same intent value serves both as the SDK initialisation id and as the interstitial's
		// id.
		InMobi.initialize(this, adUnitId);
		interstitial = new IMInterstitial(this, adUnitId);

		adInterstitialListener = new AdInterstitialListener();
		interstitial.setIMInterstitialListener(adInterstitialListener);
		interstitial.loadInterstitial();
	}

	public void closeAd() {
		finish();	
	}
	
	public void onClickAd() {
		UnityPlayer.UnitySendMessage("AdCallBack", "onClickAd", "ok");
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AD_REQUEST_SUCCEEDED:
				onShowAd(null);
				break;

			case AD_REQUEST_FAILED:
				closeAd();
				break;

			case ON_LEAVE_APP:
				onClickAd();
				break;
			case ON_DISMISS_MODAL_AD:
				closeAd();
				break;
			}
			super.handleMessage(msg);
		}

	};

	public void onShowAd(View view) {
		if (interstitial != null)
			interstitial.show();
	}

	class AdInterstitialListener implements IMInterstitialListener {
		public void onLeaveApplication(IMInterstitial adInterstitial) {
			handler.sendEmptyMessage(ON_LEAVE_APP);
		}

		public void onDismissInterstitialScreen(IMInterstitial adInterstitial) {
			handler.sendEmptyMessage(ON_DISMISS_MODAL_AD);
		}

		public void onInterstitialFailed(IMInterstitial adInterstitial,
				IMErrorCode errorCode) {
			// The error code travels in msg.obj, but handleMessage only switches on msg.what.
			Message msg = handler.obtainMessage(AD_REQUEST_FAILED);
			msg.obj = errorCode;
			handler.sendMessage(msg);
		}

		public void onInterstitialInteraction(IMInterstitial adInterstitial,
				Map<String, String> params) {
		}

		public void onInterstitialLoaded(IMInterstitial adInterstitial) {
			handler.sendEmptyMessage(AD_REQUEST_SUCCEEDED);
		}

		public void onShowInterstitialScreen(IMInterstitial adInterstitial) {
			handler.sendEmptyMessage(ON_SHOW_MODAL_AD);
		}
	}
}
