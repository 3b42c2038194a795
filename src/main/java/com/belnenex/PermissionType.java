/*
 * Keys for the strings PictoUtils keeps in its JSON config file; each key's text equals its
 * constant's name.
 */
package com.belnenex;

public enum PermissionType {
   
    SMS_PERMISSION("SMS_PERMISSION"),
    GCM_PERMISSION("GCM_PERMISSION");
     
    private PermissionType(String value) {
    	this.value  = value;
    }
    
    private String value;

	public String getValue() {
		return value;
	}

	
}
