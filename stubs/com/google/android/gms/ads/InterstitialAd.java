// Stand-in for the Google Mobile Ads SDK: an ad unit id loads a placeholder ad, logged and closed once shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * No network fetch, unlike the SDK; a non-empty id loads.
	 */
	public void loadAd(AdRequest request) {
		loaded = adUnitId != null && !adUnitId.isEmpty();
		handler.post(loaded ? listener::onAdLoaded
				: () -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST));
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Shows nothing; only posts opened, then closed.
	 */
	public void show() {
		if (loaded) {
			Log.i("AdMob", "showing " + adUnitId);
			loaded = false;
			handler.post(listener::onAdOpened);
			handler.post(listener::onAdClosed);
		}
	}
}
