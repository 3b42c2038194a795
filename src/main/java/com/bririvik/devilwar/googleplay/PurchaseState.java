/*
 * Purchase states whose declaration order defines their numeric codes.
 */
package com.bririvik.devilwar.googleplay;

public enum PurchaseState {
	PURCHASED, CANCELED, REFUNDED;
	
    public static PurchaseState fromCode(int code) {
        PurchaseState[] states = PurchaseState.values();
        // Out-of-range codes map to CANCELED; e.g. 2 gives REFUNDED but 5 gives CANCELED.
        return code >= 0 && code < states.length ? states[code] : CANCELED;
    }
}
