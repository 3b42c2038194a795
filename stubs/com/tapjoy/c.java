// Stand-in for the Tapjoy ad SDK's session: only the members the game calls; a() gives the session
// that a(context, appId, secretKey) opened (null before), and each call is recorded in calls with
// its arguments so that a run can see which were made.
package com.tapjoy;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class c {
	public static final List<String> calls = new ArrayList<String>();
	private static c session;
	public static void a(Context context, String appId, String secretKey) {
		calls.add("a(Context, " + appId + ", " + secretKey + ")");
		session = new c();
	}
	public static c a() { return session; }
	public void a(String key) { calls.add("a(" + key + ")"); }
	public void b() { calls.add("b()"); }
	public void b(String s) { calls.add("b(" + s + ")"); }
}
