/*
 * Raw purchase JSON strings, appended by IabHelper across both queries.
 */
package com.android.adpay.util;

import java.util.ArrayList;
import java.util.List;

/** The data of each purchase owned. */
public class Inventory {
	final List<String> mPurchaseData = new ArrayList<>();
}
