// Stand-in for the TnkSession ad SDK: only the members the game calls; each call is recorded in
// calls with its arguments so that a run can see which were made.
package com.tnkfactory.ad;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TnkSession {
	public static final List<String> calls = new ArrayList<String>();
	public static void a(boolean b) { calls.add("a(" + b + ")"); }
	public static void a(Context context) { calls.add("a(Context)"); }
	public static void a(Activity activity) { calls.add("a(Activity)"); }
	public static void a(Activity activity, String key) { calls.add("a(Activity, " + key + ")"); }
	public static void b(Activity activity) { calls.add("b(Activity)"); }
}
