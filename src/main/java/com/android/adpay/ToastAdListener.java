/*
 * An AdListener whose callbacks all do nothing. AdMobInterstitial subclasses it anonymously and
 * calls these methods through super before its own handling.
 */
package com.android.adpay;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {
	private Context mContext;
	
    public ToastAdListener(Context context) {
		mContext = context;
	}

	@Override
    public void onAdLoaded() {}

    @Override
    public void onAdFailedToLoad(int errorCode) {
    	switch (errorCode) {
	    	default:
	    		return;
    	}
    }

    @Override
    public void onAdOpened() {}

    @Override
    public void onAdLeftApplication() {}

    @Override
    public void onAdClosed() {}
}
