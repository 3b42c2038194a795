/*
 * Integer identifiers for three styles, rising by one in field order.
 */
package com.bririvik.devilwar;

public final class StyleIds {
	public static final int main_theme = 2131034112;
	public static final int picto_banner_default = 2131034113;
	public static final int picto_banner_default_img = 2131034114;
}
