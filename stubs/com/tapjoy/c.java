package com.tapjoy;

import android.content.Context;

// SKELETON: to be written (game issue)
public class c {
	public static void a(Context context, String appId, String secretKey) { }
	public static c a() { return null; }
	public void a(String key) { }
	public void b() { }
	public void b(String s) { }
}
