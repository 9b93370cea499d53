package com.albelio.main;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

/**
 * Started by MainActivity's repeating alarm: when the server's "seron" and "sermbc" values, saved
 * by JsonContext, are both "1", it opens Mobc and so its interstitial. Then it stops.
 */
public class Anon extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		if ("1".equals(preferences.getString("SERON", "0")) && "1".equals(preferences.getString("SERMBC", "0"))) {
			Intent mobc = new Intent(this, Mobc.class);
			mobc.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(mobc);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
