package com.tnkfactory.ad;

import android.app.Activity;
import android.content.Context;

// SKELETON: to be written (game issue)
public class TnkSession {
	public static void a(boolean b) { }
	public static void a(Context context) { }
	public static void a(Activity activity) { }
	public static void a(Activity activity, String key) { }
	public static void b(Activity activity) { }
}
