/*
 * Billing result codes indexed by declaration order, so reordering the constants changes what each
 * number means.
 */
package com.bririvik.devilwar.googleplay;

public enum ResultCode {
	RESULT_OK, RESULT_USER_CANCELED, RESULT_SERVICE_UNAVAILABLE, RESULT_BILLING_UNAVAILABLE, RESULT_ITEM_UNAVAILABLE, RESULT_DEVELOPER_ERROR, RESULT_ERROR;

    /**
     * Converts from an ordinal value to the ResultCode
     */
    public static ResultCode fromCode(int code) {
        ResultCode[] codes = ResultCode.values();
        // Codes outside 0 to 6 become RESULT_ERROR: 1 gives RESULT_USER_CANCELED, while -1 or 9
        // gives RESULT_ERROR.
        return code >= 0 && code < codes.length ? codes[code] : RESULT_ERROR;
    }
}
