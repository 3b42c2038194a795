package com.tapjoy;

// SKELETON: to be written (game issue)
public class q {
	public static void a(boolean b) { }
}
