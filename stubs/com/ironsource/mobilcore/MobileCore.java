/*
 * Stand-in for the MobileCore ad SDK: only the calls the app makes. It shows no ad; it logs what
 * it is asked to do.
 */
package com.ironsource.mobilcore;

import android.app.Activity;
import android.util.Log;

public final class MobileCore {

	public enum LOG_TYPE {
		DEBUG
	}

	public enum AD_UNITS {
		INTERSTITIAL
	}

	private static final String TAG = "MobileCore";

	private MobileCore() {
	}

	public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS adUnit) {
		Log.i(TAG, "init " + adUnit + " for " + activity.getClass().getSimpleName());
	}

	public static void showInterstitial(Activity activity, Object callback) {
		Log.i(TAG, "showInterstitial for " + activity.getClass().getSimpleName());
	}
}
