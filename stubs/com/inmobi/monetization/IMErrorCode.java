// Stand-in for the InMobi SDK: an error code.
package com.inmobi.monetization;

public enum IMErrorCode {
	/**
	 * InMobi's enum has more codes.
	 */
	INVALID_REQUEST
}
