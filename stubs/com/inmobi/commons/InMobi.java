// Stand-in for the InMobi SDK: no network to set up.
package com.inmobi.commons;

import android.app.Activity;

public class InMobi {
	/**
	 * Empty; InMobi's sets up its SDK.
	 */
	public static void initialize(Activity activity, String appId) {}
}
