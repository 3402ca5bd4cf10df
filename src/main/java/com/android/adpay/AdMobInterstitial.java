/*
 * Shows one AdMob interstitial for the unit id passed in the launching intent, then closes itself.
 * onCreate reads the id, initAds builds the ad and attaches its listener, and loadInterstitial
 * starts the request. The listener shows the ad as soon as it loads and finishes the activity when
 * loading fails, when the ad is closed, or when the user leaves the app.
 */
package com.android.adpay;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobInterstitial extends Activity {
	private String adUnitId;
	private InterstitialAd mInterstitial;
	
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		adUnitId = getIntent().getStringExtra("adUnitId");
		
		initAds();
		loadInterstitial();
	}
	
	/**
	 * Must run before loadInterstitial, which dereferences mInterstitial.
	 */
	public void initAds() {
		mInterstitial = new InterstitialAd(this);
	    mInterstitial.setAdUnitId(adUnitId);
	    
	    mInterstitial.setAdListener(new ToastAdListener(this) {
	    	@Override
	    	public void onAdLoaded() {
	    		super.onAdLoaded();
	    		showInterstitial();
	    	}
	    	
	    	@Override
	    	public void onAdFailedToLoad(int errorCode) {
	    		super.onAdFailedToLoad(errorCode);
	    		closeAd();
	    	}
	    	
	    	@Override
	    	public void onAdClosed() {
	    		super.onAdClosed();
	    		closeAd();
	    	}
	    	
	    	@Override
	    	public void onAdLeftApplication() {
	    		super.onAdLeftApplication();
	    		closeAd();
	    	}
	    });
	}
	
	public void loadInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitial.loadAd(adRequest);
	}
	
	public void closeAd() {
		finish();	
	}
	
	/**
	 * The isLoaded check makes a call before loading completes do nothing.
	 */
	public void showInterstitial() {
		if (mInterstitial.isLoaded()) {
			mInterstitial.show();
		}
	}
}
