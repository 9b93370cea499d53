package com.albelio.main;

import android.app.Activity;
import android.os.Bundle;

import com.ironsource.mobilcore.MobileCore;

import craft.guns.mine.R;

public class Mobc extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobc);
		// Shows an interstitial as soon as this screen is created, after its layout is set.
		MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.INTERSTITIAL);
		MobileCore.showInterstitial(this, null);
	}
}
