// Stand-in for the InMobi SDK: a listener.
package com.inmobi.monetization;

import java.util.Map;

public interface IMInterstitialListener {
	void onLeaveApplication(IMInterstitial adInterstitial);

	void onDismissInterstitialScreen(IMInterstitial adInterstitial);

	void onInterstitialFailed(IMInterstitial adInterstitial, IMErrorCode errorCode);

	void onInterstitialInteraction(IMInterstitial adInterstitial, Map<String, String> params);

	void onInterstitialLoaded(IMInterstitial adInterstitial);

	void onShowInterstitialScreen(IMInterstitial adInterstitial);
}
