/*
 * Checks the launcher. It saves the server's values and then opens either the main screen or the
 * install offer DialogS, depending on the served data, the installed packages and the network. It
 * also checks the offer's buttons, the offer closing itself when there is nothing to offer, and
 * that a server which never answers holds up neither screen.
 */
package com.json.parser.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

import java.net.InetAddress;
import java.net.ServerSocket;

import craft.guns.mine.R;

public class LaunchTest extends AppHarness {

	private static void assertOpens(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	/** Opens the install offer and waits until it has read the server. */
	private static DialogS offer() throws Exception {
		DialogS offer = Robolectric.buildActivity(DialogS.class).setup().get();
		// The offer has read the server once it has either finished or given its button a click
		// listener.
		waitFor(() -> offer.isFinishing() || offer.findViewById(R.id.btra).hasOnClickListeners());
		return offer;
	}

	@Test
	public void launchSavesTheServerValuesAndOpensTheMainScreen() throws Exception {
		serve();
		// With the unchanged data, launch opens the main screen and stores the message and package
		// used later by Rater.
		assertOpens(MainActivity.class, launch());
		SharedPreferences saved = PreferenceManager.getDefaultSharedPreferences(app);
		assertEquals("Do you like these wallpapers? Rate them!", saved.getString("RMESSAGE", null));
		assertEquals("craft.guns.mine", saved.getString("RPNAME", null));
	}

	@Test
	public void newVersionOpensTheInstallOfferUnlessItIsInstalled() throws Exception {
		// Changing "iversion" from "0" to "1" in check1/data34.json makes launch open the offer.
		serveChanged("check1/data34.json", "\"iversion\": \"0\"", "\"iversion\": \"1\"");
		assertOpens(DialogS.class, launch());

		PackageInfo newVersion = new PackageInfo();
		newVersion.packageName = "com.example.wallpapers.hd";
		// With the offered package installed, the same data leads to the main screen again.
		shadowOf(app.getPackageManager()).installPackage(newVersion);
		assertOpens(MainActivity.class, launch());
	}

	@Test
	public void withoutNetworkTheMainScreenOpensAtOnce() throws Exception {
		// With no active network, launch goes straight to the main screen without reading the
		// server.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertOpens(MainActivity.class, launch());
	}

	@Test
	public void installOfferOpensTheStorePageOrTheMainScreen() throws Exception {
		serve();
		DialogS offer = offer();
		// btra opens the offered package's store page and closes the offer.
		offer.findViewById(R.id.btra).performClick();
		assertEquals("market://details?id=com.example.wallpapers.hd", shadowOf(app).getNextStartedActivity().getDataString());
		assertTrue(offer.isFinishing());

		// A second offer is used for cancel, which opens the main screen.
		offer().findViewById(R.id.cancel_btn).performClick();
		assertOpens(MainActivity.class, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void installOfferClosesWhenThereIsNoAppToOffer() throws Exception {
		// Replacing the offered package name with "0" makes the offer finish on its own.
		serveChanged("check2/data2.json", "com.example.wallpapers.hd", "0");
		assertTrue(offer().isFinishing());
	}

	@Test
	public void slowServerHoldsNeitherTheLaunchNorTheOffer() throws Exception {
		// A server that takes the requests, answers none and closes after a second
		ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		// The proxy properties send plain HTTP requests to the silent socket, so they hang until
		// it closes after one second.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
		new Thread(() -> {
			try {
				Thread.sleep(1000);
				silent.close();
			} catch (Exception e) {
			}
		}).start();
		Robolectric.buildActivity(JsonContext.class).setup();
		DialogS offer = Robolectric.buildActivity(DialogS.class).setup().get();
		// Right after setup nothing has started and the offer is still open, so neither screen
		// waits on the server on the main thread.
		assertNull(shadowOf(app).peekNextStartedActivity());
		assertFalse(offer.isFinishing());
		// Once the socket closes, the requests fail. The offer finishes, and launch falls back to
		// the main screen.
		waitFor(() -> offer.isFinishing() && shadowOf(app).peekNextStartedActivity() != null);
		assertOpens(MainActivity.class, shadowOf(app).getNextStartedActivity());
	}
}
