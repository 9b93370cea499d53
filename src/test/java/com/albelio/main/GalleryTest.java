/*
 * Opens the full-screen gallery from the main screen. Tapping a grid image opens the gallery at
 * that position, and a simulated leftward swipe moves to the next image. The favourites menu item
 * copies the shown image's file under favourites/<category>, after which the Favourites drawer
 * entry lists that file and opens it.
 */
package com.albelio.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Gallery;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import craft.guns.mine.R;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

public class GalleryTest extends AppHarness {

	/** Taps the grid's image at this position and returns the gallery it opens. */
	Gallery tap(MainActivity main, int position) {
		// The click makes MainActivity record a started Intent. Robolectric does not create that
		// activity by itself, so the test builds the gallery from the Intent.
		shadowOf(main.mGrid).performItemClick(position);
		FullScreenGalleryActivity activity = Robolectric.buildActivity(FullScreenGalleryActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		// setContentView(mGallery) makes the gallery the only child of the content view.
		return (Gallery) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void tapOpensTheImageAndASwipeShowsTheNext() throws Exception {
		Gallery gallery = tap(showAnimals(), 1);
		assertEquals(ANIMALS.get(1), gallery.getSelectedItem());

		long now = SystemClock.uptimeMillis();
		float y = gallery.getHeight() / 2f;
		// Nine events, from i = 0 to 8: a down, seven moves and an up. x goes from 0.9 to 0.1 of
		// the width, a leftward drag that selects the following image.
		for (int i = 0; i <= 8; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 8 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			gallery.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, action, gallery.getWidth() * (0.9f - i * 0.1f), y, 0));
		}
		// The gallery settles by reposting itself at once, so the clock moves on between its tasks.
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// This gives up to 100 steps of 20 ms, two simulated seconds in which the fling can
		// settle.
		for (int i = 0; i < 100; i++) {
			ShadowSystemClock.advanceBy(20, TimeUnit.MILLISECONDS);
			if (!looper.isIdle()) {
				looper.runOneTask();
			}
		}
		assertEquals(ANIMALS.get(2), gallery.getSelectedItem());
	}

	@Test
	public void addedFavouriteIsListedAndOpens() throws Exception {
		MainActivity main = showAnimals();
		shadowOf((android.app.Activity) tap(main, 1).getContext()).clickMenuItem(R.id.add_to_favourites);
		// The URL's last two parts, Animals and Black_Cat.png, become the folder and the file
		// under the app folder's favourites.
		File favourite = new File(Environment.getExternalStorageDirectory(), "craft.guns.mine/favourites/Animals/Black_Cat.png");
		waitFor(() -> app.getString(R.string.added_to_favourites).equals(ShadowToast.getTextOfLatestToast()));
		// The favourite must hold exactly the bytes of the served file.
		assertArrayEquals(Files.readAllBytes(new File(DATA, "wallpapers/Animals/Black_Cat.png").toPath()),
				Files.readAllBytes(favourite.toPath()));

		// Drawer position 1 is Favourites, the second fixed entry.
		shadowOf(main.mDrawerList).performItemClick(1);
		waitFor(() -> main.mGrid.getAdapter().getCount() == 1);
		assertEquals(favourite.getPath(), main.mGrid.getAdapter().getItem(0));
		// The favourite's absolute path does not start with "http", so it opens as a local file
		// with no download.
		assertEquals(favourite.getPath(), tap(main, 0).getSelectedItem());
	}
}
