/*
 * Extends Unity's player activity with the entry points doPay, showAdMob and showInMobi. Each
 * starts the matching activity with its argument as an intent extra, but only while some network
 * is connected. Otherwise the call does nothing.
 */
package com.android.adpay;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {

	/**
	 * Returns true at the first network in state CONNECTED. A missing connectivity service or a
	 * null network list counts as offline.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager cm = (ConnectivityManager)
	            getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (cm != null) {
	        NetworkInfo[] info = cm.getAllNetworkInfo();
	        if (info != null) {
	            for (int i = 0; i < info.length; i++) {
	                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
	                    return true;
	                }
	            }
	        }
	    }
	    return false;
	}
	
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	public void doPay(int pValue) {
		if (isNetworkAvailable()) {
			Intent intent = new Intent(this, BillingActivity.class);
			// The key must match the "payvalue" extra that BillingActivity.doPay reads.
			intent.putExtra("payvalue", pValue);
			startActivity(intent);
		}
	}
	
	public void showAdMob(String adUnitId) {
		if (isNetworkAvailable()) {
			Intent intent = new Intent(this, AdMobInterstitial.class);
			// The key must match the "adUnitId" extra read in AdMobInterstitial.onCreate.
			intent.putExtra("adUnitId", adUnitId);
			startActivity(intent);
		}
	}
	
	public void showInMobi(String adUnitId) {
		if (isNetworkAvailable()) {
			Intent intent = new Intent(this, InMobiInterstitial.class);
			intent.putExtra("adUnitId", adUnitId);
			startActivity(intent);
		}
	}
	
	public void onDestroy ()
	{
		super.onDestroy(); 
	}
}
