/*
 * Checks the main screen against the served index. It covers the drawer entries and the recent
 * images at start, picking a category, sorting and shuffling, searching and refreshing, error
 * toasts when loading fails, and the column count after a switch to landscape.
 */
package com.albelio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SearchView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import craft.guns.mine.R;

import java.util.Arrays;
import java.util.HashSet;

public class MainScreenTest extends AppHarness {

	@Test
	public void startShowsTheDrawerAndTheRecentImages() throws Exception {
		MainActivity main = startMain().get();
		// Two fixed entries come first, then the categories in index order.
		assertEquals(Arrays.asList("Recent", "Favourites", "Animals", "Landscapes"), items(main.mDrawerList.getAdapter()));
		assertEquals("Recent", main.getTitle());
		assertEquals(Arrays.asList(URL + "Landscapes/Green_Hill.png", URL + "Animals/Black_Cat.png",
				URL + "Landscapes/Blue_Sea.png"), items(main.mGrid.getAdapter()));
		// Waits until the first grid image has been fetched and decoded in the background.
		waitFor(() -> ((ImageView) main.mGrid.getChildAt(0)).getDrawable() != null);
		// The smart wall has no ad, so MainActivity falls back to the MobileCore interstitial.
		assertEquals("showInterstitial for MainActivity", ShadowLog.getLogsForTag("MobileCore").get(1).msg);
	}

	@Test
	public void pickingACategoryShowsItsImagesAndName() throws Exception {
		MainActivity main = startMain().get();
		// The home button toggles the drawer, which starts out hidden here.
		shadowOf(main).clickMenuItem(android.R.id.home);
		assertEquals(View.VISIBLE, main.mDrawerList.getVisibility());
		shadowOf(main.mDrawerList).performItemClick(2);
		assertEquals(View.GONE, main.mDrawerList.getVisibility());
		assertEquals("Animals", main.getTitle());
		assertEquals(ANIMALS, items(main.mGrid.getAdapter()));
	}

	@Test
	public void menuShufflesAndSortsTheShownSection() throws Exception {
		MainActivity main = showAnimals();
		// sort_up orders by the full URL string, giving Black_Cat, Brown_Dog, Gray_Wolf; sort_down
		// gives the reverse. For random, only the set of images is checked, since the order
		// varies.
		shadowOf(main).clickMenuItem(R.id.sort_up);
		assertEquals(Arrays.asList(ANIMALS.get(1), ANIMALS.get(2), ANIMALS.get(0)), items(main.mGrid.getAdapter()));
		shadowOf(main).clickMenuItem(R.id.sort_down);
		assertEquals(Arrays.asList(ANIMALS.get(0), ANIMALS.get(2), ANIMALS.get(1)), items(main.mGrid.getAdapter()));
		shadowOf(main).clickMenuItem(R.id.random);
		assertEquals(new HashSet<Object>(ANIMALS), new HashSet<Object>(items(main.mGrid.getAdapter())));
	}

	@Test
	public void searchIgnoresCaseAndRefreshReloads() throws Exception {
		MainActivity main = showAnimals();
		// An empty query keeps every image.
		main.search("");
		assertEquals(ANIMALS, items(main.mGrid.getAdapter()));
		// A PopupMenu supplies a real Menu, so onCreateOptionsMenu can inflate it and attach the
		// query listener to the SearchView.
		Menu menu = new PopupMenu(main, main.mGrid).getMenu();
		main.onCreateOptionsMenu(menu);
		((SearchView) menu.findItem(R.id.search).getActionView()).setQuery("cAT", true);
		assertEquals(Arrays.asList(ANIMALS.get(1)), items(main.mGrid.getAdapter()));
		// Refresh loads the index again, which brings back all three images.
		shadowOf(main).clickMenuItem(R.id.action_refresh);
		waitFor(() -> ANIMALS.equals(items(main.mGrid.getAdapter())));
	}

	@Test
	public void failedLoadShowsTheErrorToast() throws Exception {
		String error = app.getString(R.string.error);
		// With "recent" renamed, getJSONArray("recent") throws, and the load ends in the error
		// toast.
		serveChanged("wallpapers/categories.json", "recent", "latest");
		Robolectric.buildActivity(MainActivity.class, launch()).setup();
		waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		// With no server at all and no launch Intent, the request itself fails, which gives the
		// same toast.
		stopServer();
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void landscapeRereadsTheColumnCount() throws Exception {
		ActivityController<MainActivity> main = startMain();
		MainActivity shown = main.get();
		assertEquals(2, shown.mGrid.getNumColumns());
		RuntimeEnvironment.setQualifiers("+land");
		main.configurationChange(app.getResources().getConfiguration());
		// The same instance after the change shows that the activity handles the rotation itself
		// and is not recreated.
		assertSame(shown, main.get());
		waitFor(() -> shown.mGrid.getNumColumns() == 3);
	}
}
