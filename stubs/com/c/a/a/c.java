package com.c.a.a;

import android.content.Context;

// SKELETON: to be written (publisher module issue)
public final class c {
	public static void a(Context context) { throw new UnsupportedOperationException(); }
	public static void b(Context context) { throw new UnsupportedOperationException(); }
	public static String e(Context context) { throw new UnsupportedOperationException(); }
	public static void a(Context context, String senderId) { throw new UnsupportedOperationException(); }
	public static void c(Context context) { throw new UnsupportedOperationException(); }
}
