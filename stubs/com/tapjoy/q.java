// Stand-in for the Tapjoy ad SDK's settings: only the member the game calls; each call is recorded
// in calls with its argument so that a run can see which were made.
package com.tapjoy;

import java.util.ArrayList;
import java.util.List;

public class q {
	public static final List<String> calls = new ArrayList<String>();
	public static void a(boolean b) { calls.add("a(" + b + ")"); }
}
