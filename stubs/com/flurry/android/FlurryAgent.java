/*
 * Stand-in for the Flurry analytics SDK: only the call the app makes. It sends nothing; it logs
 * the session start.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.i("FlurryAgent", "session started for " + context.getPackageName() + " with key " + apiKey);
	}
}
