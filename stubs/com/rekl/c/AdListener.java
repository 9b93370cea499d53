/*
 * Stand-in for the listener of the smart-wall ad SDK: the callbacks the app implements.
 */
package com.rekl.c;

public interface AdListener {

	enum AdType {
	}

	void noAdAvailableListener();

	void onAdCached(AdType adType);

	void onAdError(String message);

	void onSDKIntegrationError(String message);

	void onSmartWallAdClosed();

	void onSmartWallAdShowing();
}
