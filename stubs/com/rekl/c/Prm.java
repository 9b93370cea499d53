/*
 * Stand-in for the smart-wall ad SDK: only the calls the app makes. It has no ads, so a smart
 * wall request tells the listener that none is available.
 */
package com.rekl.c;

import android.app.Activity;
import android.util.Log;

public class Prm {

	private final AdListener listener;

	public Prm(Activity activity, AdListener listener, boolean caching) {
		this.listener = listener;
	}

	public void runSmartWallAd() {
		listener.noAdAvailableListener();
	}

	public void runCachedAd(Activity activity, AdListener.AdType adType) {
		Log.i("Prm", "no cached ad to run: " + adType);
	}
}
