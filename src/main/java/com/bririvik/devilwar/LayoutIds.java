/*
 * Integer identifiers for layouts, one constant per layout name. The values rise by one in field
 * order, and being compile-time constants they are inlined by callers.
 */
package com.bririvik.devilwar;

public final class LayoutIds {
	public static final int agreement = 2130903040;
	public static final int bottom = 2130903041;
	public static final int korea_rating = 2130903042;
	public static final int picto_gcm_custom_view = 2130903043;
	public static final int picto_mintshop_activity = 2130903044;
	public static final int picto_notice_dialog = 2130903045;
	public static final int picto_termsofuse_detail_dialog = 2130903046;
	public static final int picto_termsofuse_dialog = 2130903047;
}
