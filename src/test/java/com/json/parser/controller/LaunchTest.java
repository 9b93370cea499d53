package com.json.parser.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import com.albelio.main.AppHarness;
import com.albelio.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import craft.guns.mine.R;

public class LaunchTest extends AppHarness {

	private static void assertOpens(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void launchSavesTheServerValuesAndOpensTheMainScreen() throws Exception {
		serve();
		assertOpens(MainActivity.class, launch());
		SharedPreferences saved = PreferenceManager.getDefaultSharedPreferences(app);
		assertEquals("Do you like these wallpapers? Rate them!", saved.getString("RMESSAGE", null));
		assertEquals("craft.guns.mine", saved.getString("RPNAME", null));
	}

	@Test
	public void newVersionOpensTheInstallOfferUnlessItIsInstalled() throws Exception {
		serveChanged("check1/data34.json", "\"iversion\": \"0\"", "\"iversion\": \"1\"");
		assertOpens(DialogS.class, launch());

		PackageInfo newVersion = new PackageInfo();
		newVersion.packageName = "com.example.wallpapers.hd";
		shadowOf(app.getPackageManager()).installPackage(newVersion);
		assertOpens(MainActivity.class, launch());
	}

	@Test
	public void withoutNetworkTheMainScreenOpensAtOnce() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertOpens(MainActivity.class, launch());
	}

	@Test
	public void installOfferOpensTheStorePageOrTheMainScreen() throws Exception {
		serve();
		DialogS offer = Robolectric.buildActivity(DialogS.class).setup().get();
		offer.findViewById(R.id.btra).performClick();
		assertEquals("market://details?id=com.example.wallpapers.hd", shadowOf(app).getNextStartedActivity().getDataString());
		assertTrue(offer.isFinishing());

		Robolectric.buildActivity(DialogS.class).setup().get().findViewById(R.id.cancel_btn).performClick();
		assertOpens(MainActivity.class, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void installOfferClosesWhenThereIsNoAppToOffer() throws Exception {
		serveChanged("check2/data2.json", "com.example.wallpapers.hd", "0");
		assertTrue(Robolectric.buildActivity(DialogS.class).setup().get().isFinishing());
	}
}
