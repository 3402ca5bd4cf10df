/*
 * Pairs a billing response code with a label of the request; only 0 counts as success, so negative
 * codes such as -1005 are failures.
 */
package com.android.adpay.util;

/** A billing response code (0 is success) and what was asked. */
public class IabResult {
	private final int mResponse;
	private final String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public boolean isSuccess() {
		return mResponse == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	public String toString() {
		return mMessage + " (response " + mResponse + ")";
	}
}
