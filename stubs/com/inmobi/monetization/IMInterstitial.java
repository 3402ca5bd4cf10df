// Stand-in for the InMobi SDK: an id loads a placeholder ad, logged and dismissed once shown.
package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class IMInterstitial {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final String id;
	private IMInterstitialListener listener;
	private boolean loaded;

	public IMInterstitial(Activity activity, String id) {
		this.id = id;
	}

	public void setIMInterstitialListener(IMInterstitialListener listener) {
		this.listener = listener;
	}

	/**
	 * No network fetch, unlike InMobi's; a non-empty id loads.
	 */
	public void loadInterstitial() {
		loaded = id != null && !id.isEmpty();
		handler.post(loaded ? () -> listener.onInterstitialLoaded(this)
				: () -> listener.onInterstitialFailed(this, IMErrorCode.INVALID_REQUEST));
	}

	/**
	 * Shows nothing; only posts shown, then dismissed.
	 */
	public void show() {
		if (loaded) {
			Log.i("InMobi", "showing " + id);
			loaded = false;
			handler.post(() -> listener.onShowInterstitialScreen(this));
			handler.post(() -> listener.onDismissInterstitialScreen(this));
		}
	}
}
