// Stand-in for Google Play's billing service interface; its binder is the service itself.
package com.android.vending.billing;

import android.os.Bundle;

public interface IInAppBillingService {
	/**
	 * Unlike Play's AIDL interface, nothing here throws RemoteException.
	 */
	int isBillingSupported(int apiVersion, String packageName, String type);

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload);

	Bundle getPurchases(int apiVersion, String packageName, String type, String token);

	int consumePurchase(int apiVersion, String packageName, String purchaseToken);
}
