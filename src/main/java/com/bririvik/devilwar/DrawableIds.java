/*
 * Integer identifiers for drawable images, one constant per image name. The values rise by one in
 * field order, from the first field to the last. They are compile-time constants, so callers
 * inline them and must be recompiled if a value changes.
 */
package com.bririvik.devilwar;

public final class DrawableIds {
	public static final int agree = 2130837504;
	public static final int agreement_title = 2130837505;
	public static final int bg_home = 2130837506;
	public static final int bottom_bar = 2130837507;
	public static final int bottom_button = 2130837508;
	public static final int bottom_color = 2130837509;
	public static final int bottom_home = 2130837510;
	public static final int bottom_item = 2130837511;
	public static final int bottom_party = 2130837512;
	public static final int bottom_pvp = 2130837513;
	public static final int bottom_quest = 2130837514;
	public static final int bottom_shrine = 2130837515;
	public static final int bottom_skill = 2130837516;
	public static final int cube = 2130837517;
	/**
	 * NotificationReceiver passes this as the icon of each notification it builds, so it must name
	 * a drawable the platform can load.
	 */
	public static final int ic_launcher = 2130837518;
	public static final int ikinagames = 2130837519;
	public static final int korea_rating_mark = 2130837520;
	public static final int picto_banner_border_downtop = 2130837521;
	public static final int picto_banner_border_topdown = 2130837522;
	public static final int picto_banner_clip_button_downtop = 2130837523;
	public static final int picto_banner_clip_button_topdown = 2130837524;
	public static final int picto_banner_close_button = 2130837525;
	public static final int picto_mintshop_back_btn = 2130837526;
	public static final int picto_mintshop_title = 2130837527;
	public static final int picto_mintshop_top = 2130837528;
	public static final int picto_notice_border_landscape = 2130837529;
	public static final int picto_notice_border_portrait = 2130837530;
	public static final int picto_termsofuse_bg = 2130837531;
	public static final int picto_termsofuse_brige_line = 2130837532;
	public static final int picto_termsofuse_detail_btn = 2130837533;
	public static final int bririvik = 2130837534;
	public static final int splashscreen_completed = 2130837535;
	public static final int splashscreen_default = 2130837536;
	public static final int top = 2130837537;
}
