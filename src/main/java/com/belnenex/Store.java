/*
 * Identifies app stores by fixed integer codes 1 to 5, read through getCode.
 */
package com.belnenex;

public enum Store {
    TSTORE(1),
    OLLEH(2),
    OZSTORE(3),
    GOOGLE_PLAY(4),
    NAVER_APP_STORE(5),
	;
    
    private Store(int code){
    	this.code = code;
    }
    
    private int code;

	public int getCode() {
		return code;
	}
}
