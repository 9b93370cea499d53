package com.albelio.main;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.flurry.android.FlurryAgent;
import com.ironsource.mobilcore.MobileCore;
import com.json.parser.controller.Rater;
import com.rekl.c.AdListener;
import com.rekl.c.Prm;

import craft.guns.mine.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Drawer and grid positions map as 0 = recent, 1 = favourites, and N >= 2 = mCategories.get(N -
 * 2). Every branch below relies on this offset of 2.
 */
public class MainActivity extends NavigationDrawerActivity implements AdapterView.OnItemClickListener, AdListener {

	public static final String PARC_CATEGORIES = "com.ado.mine.craft.wallpapers1.Categories";
	public static final String PARC_RECENT = "com.ado.mine.craft.wallpapers1.Recent";
	public static final String PARC_FAVOURITES = "com.ado.mine.craft.wallpapers1.Favourites";
	public static final String PARC_POSITION = "com.ado.mine.craft.wallpapers1.Position";

	private Recent mRecent;
	private List<Category> mCategories;
	private ArrayList<String> mFavourites;

	private SyncData mSyncData;

	Prm pur;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reset before reading preferences so a missing "dhandler" key counts as 0, which keeps
		// the rater running.
		dhandler = 0;
		LoadPreferences();

		// Built without a dialog, so when it finishes it fills the drawer and selects item 0
		// instead of dismissing a dialog.
		mSyncData = new SyncData();
		mSyncData.execute();

		pur = new Prm(this, this, true);
		pur.runSmartWallAd(); // RUN SMARTWALL AD
		FlurryAgent.onStartSession(getApplicationContext(), getResources().getString(R.string.flurryid));
		startRater();

		mGrid.setOnItemClickListener(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Re-read on each configuration change so the column count for the new orientation
		// applies.
		mGrid.setNumColumns(getResources().getInteger(R.integer.grid_num_columns));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling keeps the task from reaching onPostExecute and touching the grid after the
		// activity is gone.
		if (mSyncData != null) {
			mSyncData.cancel(true);
		}
		// The rater's posts stop with the activity, so none opens the Rater from a closed screen.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	protected void setGridAdapter(int position) {
		getActionBar().show();

		if (position < 2) {
			if (position == 0) {
				mGrid.setAdapter(new GridImageAdapter(MainActivity.this, mRecent));
			} else {
				// Favourites are reloaded from disk (selection 11) so files saved since the last
				// load show up.
				Dialog progressDialog = ProgressDialog.show(MainActivity.this, "", getString(R.string.please_wait));
				SyncData runner = new SyncData(progressDialog, 11);
				runner.execute();
			}
		} else {
			mGrid.setAdapter(new GridImageAdapter(MainActivity.this, mCategories.get(position - 2)));
		}

	}

	@Override
	public void setTitle(int position) {
		if (position < 2) {
			if (position == 0) {
				setTitle(getString(R.string.recent));
			} else {
				setTitle(getString(R.string.favourites));
			}
		} else {
			setTitle(mCategories.get(position - 2).getName());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(MainActivity.this, FullScreenGalleryActivity.class);

		// The gallery receives the whole list of the current section plus the tapped index within
		// it.
		if (currentSelectedItem < 2) {
			if (currentSelectedItem == 0) {
				i.putExtra(PARC_RECENT, mRecent);
			} else {
				i.putStringArrayListExtra(PARC_FAVOURITES, mFavourites);
			}
		} else {
			i.putExtra(PARC_CATEGORIES, mCategories.get(currentSelectedItem - 2));
		}
		i.putExtra(PARC_POSITION, position);
		startActivity(i);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		SyncData runner;
		boolean result;

		switch (item.getItemId()) {

		case R.id.action_refresh:

			Dialog progressDialog = ProgressDialog.show(MainActivity.this, "", getString(R.string.please_wait));
			if (currentSelectedItem < 2) {
				if (currentSelectedItem == 0) {
					runner = new SyncData(progressDialog, 10);
				} else {
					runner = new SyncData(progressDialog, 11);
				}

			} else {
				runner = new SyncData(progressDialog, 12);
			}
			runner.execute();
			result = true;
			break;

		case R.id.random:

			GridImageAdapter adapter;

			if (currentSelectedItem >= 2) {

				// The category's images are copied into a new list, shuffled and set back, so the
				// new order stays until the next refresh.
				ArrayList<String> randomArray = new ArrayList<String>();

				for (String st : mCategories.get(currentSelectedItem - 2).getImages()) {
					randomArray.add(st);
				}

				Collections.shuffle(randomArray);

				mCategories.get(currentSelectedItem - 2).setImages(randomArray);

				adapter = new GridImageAdapter(MainActivity.this, mCategories.get(currentSelectedItem - 2));
				mGrid.setAdapter(adapter);

			} else if (currentSelectedItem == 0) {
				ArrayList<String> randomArray = new ArrayList<String>();
				for (String st : mRecent.getImages()) {
					randomArray.add(st);
				}
				Collections.shuffle(randomArray);
				mRecent.setImages(randomArray);

				adapter = new GridImageAdapter(MainActivity.this, mRecent);
				mGrid.setAdapter(adapter);
			} else {

				// Favourites are shuffled in place because the adapter is built straight from
				// mFavourites.
				Collections.shuffle(mFavourites);
				adapter = new GridImageAdapter(MainActivity.this, mFavourites);
				mGrid.setAdapter(adapter);

			}

			result = true;
			break;

		case R.id.sort_up:

			if (currentSelectedItem < 2) {
				if (currentSelectedItem == 0) {
					// This sorts the list returned by getImages, then rebuilds the adapter so the
					// grid shows the new order.
					Collections.sort(mRecent.getImages());
					adapter = new GridImageAdapter(MainActivity.this, mRecent);
					mGrid.setAdapter(adapter);
				} else {
					Collections.sort(mFavourites);
					adapter = new GridImageAdapter(MainActivity.this, mFavourites);
					mGrid.setAdapter(adapter);
				}
			} else {
				Collections.sort(mCategories.get(currentSelectedItem - 2).getImages());
				adapter = new GridImageAdapter(MainActivity.this, mCategories.get(currentSelectedItem - 2));
				mGrid.setAdapter(adapter);

			}

			result = true;
			break;

		case R.id.sort_down:

			Comparator<String> comparator = Collections.reverseOrder();

			if (currentSelectedItem < 2) {
				if (currentSelectedItem == 0) {
					Collections.sort(mRecent.getImages(), comparator);
					adapter = new GridImageAdapter(MainActivity.this, mRecent);
					mGrid.setAdapter(adapter);
				} else {
					Collections.sort(mFavourites, comparator);
					adapter = new GridImageAdapter(MainActivity.this, mFavourites);
					mGrid.setAdapter(adapter);
				}
			} else {
				Collections.sort(mCategories.get(currentSelectedItem - 2).getImages(), comparator);
				adapter = new GridImageAdapter(MainActivity.this, mCategories.get(currentSelectedItem - 2));
				mGrid.setAdapter(adapter);

			}

			result = true;
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;

	}

	public void search(String result) {
		GridImageAdapter adapter;
		Dialog progressDialog = ProgressDialog.show(MainActivity.this, "", getString(R.string.please_wait));
		progressDialog.show();
		ArrayList<String> matches = new ArrayList<String>();

		// Both sides are upper-cased, so the match ignores case: "cat" finds "Black_Cat.png". An
		// empty query keeps every item.
		String query = result.toUpperCase();

		if (currentSelectedItem < 2) {
			if (currentSelectedItem == 0) {
				for (String st : mRecent.getImages()) {
					if (st.toUpperCase().contains(query)) {
						matches.add(st);
					}
				}
				// The filtered list replaces the source list, so a second search narrows the first
				// one. The full list comes back only after a refresh.
				mRecent.setImages(matches);
				adapter = new GridImageAdapter(MainActivity.this, mRecent);
				mGrid.setAdapter(adapter);
			} else {
				for (String st : mFavourites) {
					if (st.toUpperCase().contains(query)) {
						matches.add(st);
					}
				}
				mFavourites = new ArrayList<String>();
				for (String st : matches) {
					mFavourites.add(st);
				}
				adapter = new GridImageAdapter(MainActivity.this, mFavourites);
				mGrid.setAdapter(adapter);
			}
		} else {
			for (String st : mCategories.get(currentSelectedItem - 2).getImages()) {
				if (st.toUpperCase().contains(query)) {
					matches.add(st);
				}
			}
			mCategories.get(currentSelectedItem - 2).setImages(matches);
			adapter = new GridImageAdapter(MainActivity.this, mCategories.get(currentSelectedItem - 2));
			mGrid.setAdapter(adapter);
		}
		progressDialog.dismiss();
	}

	/**
	 * Selection codes: 0 means the first load (no dialog), 2 means favourites without replacing
	 * mRecent, 10 means recent, 11 means favourites and 12 means the current category.
	 */
	private class SyncData extends AsyncTask<Void, Void, Integer> {

		private Dialog progressDialog;
		private int selection;

		public SyncData() {
		}

		public SyncData(Dialog progressDialog) {
			this.progressDialog = progressDialog;
			this.progressDialog.show();
		}

		public SyncData(Dialog progressDialog, int selection) {
			this.progressDialog = progressDialog;
			this.selection = selection;
			this.progressDialog.show();
		}

		@Override
		protected Integer doInBackground(Void... iParams) {

			try {
				Categories categories = Controller.fetchCategories();

				// Selection 2 keeps the recent list already held.
				if (selection != 2) {
					mRecent = categories.getRecent();
				}

				// Creating Favourites folder
				mFavourites = new ArrayList<String>();
				String path = Environment.getExternalStorageDirectory() + "/" + getPackageName();
				File favouritesDir = new File(path, "favourites");
				favouritesDir.mkdirs();

				// listFiles returns null when the path is not a readable directory, so both levels
				// are checked before looping.
				File[] favouriteFolders = favouritesDir.listFiles();
				if (favouriteFolders != null) {
					for (File f1 : favouriteFolders) {
						if (f1.isDirectory()) {
							File[] images = f1.listFiles();
							if (images == null) {
								continue;
							}
							for (File f2 : images) {
								mFavourites.add(f2.toString());
							}
						}
					}
				}

				mCategories = categories.getCategories();

				// Creating local folders to store favourites
				for (Category c : mCategories) {
					// Each category gets a plain folder and a folder under "favourites". mkdirs
					// returning false for existing folders is ignored.
					new File(path, c.getName()).mkdirs();
					new File(new File(path, "favourites"), c.getName()).mkdirs();
				}

			} catch (IOException e) {
				e.printStackTrace();
				return -1;
			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer iResult) {

			if (iResult == 1) {
				if (selection == 2) {
					mGrid.setAdapter(new GridImageAdapter(MainActivity.this, mFavourites));
				} else if (selection == 10) {
					mGrid.setAdapter(new GridImageAdapter(MainActivity.this, mRecent));
				} else if (selection == 11) {
					mGrid.setAdapter(new GridImageAdapter(MainActivity.this, mFavourites));
				} else if (selection == 12) {
					mGrid.setAdapter(new GridImageAdapter(MainActivity.this, mCategories.get(currentSelectedItem - 2)));
				}
				// A dialog exists only for user-started syncs. Without one, this is the first
				// load, which builds the drawer from mCategories.
				if (progressDialog != null) {
					progressDialog.dismiss();
				} else {
					mDrawerList.setAdapter(new LeftMenuAdapter(MainActivity.this, mCategories));
					selectItem(0);
				}

			} else {
				showToast(R.string.error);
			}

			// Reset so that a repeated run of the same object would not reuse the old selection.
			selection = 0;
		}

	}

	@Override
	public void noAdAvailableListener() {
		// When the primary ad source has nothing to show or fails, an interstitial from this
		// library is shown instead.
		MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.INTERSTITIAL);
		MobileCore.showInterstitial(this, null);
	}

	@Override
	public void onAdCached(AdListener.AdType arg0) {
		try {
			pur.runCachedAd(this, arg0); // RUN CACHED AD
		} catch (Exception e) {
		}
	}

	@Override
	public void onAdError(String arg0) {
		MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.INTERSTITIAL);
		MobileCore.showInterstitial(this, null);
	}

	@Override
	public void onSDKIntegrationError(String arg0) {
		MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.INTERSTITIAL);
		MobileCore.showInterstitial(this, null);
	}

	@Override
	public void onSmartWallAdClosed() {

	}

	@Override
	public void onSmartWallAdShowing() {

	}

	// RATER START
	int dhandler;
	Handler handler;

	// Opens the rater every 30 seconds until "dhandler" is set in the preferences
	public void startRater() {

		handler = new Handler();

		final Runnable r = new Runnable() {
			public void run() {
				LoadPreferences();
				scheduleAnon();
				if (dhandler == 0) {
					openRater();
					handler.postDelayed(this, 30000);
				} else {
					handler.removeCallbacks(this);
				}

			}
		};

		handler.postDelayed(r, 30000);
		// dhandler here is the value loaded in onCreate, so a stored 1 cancels the first post
		// before it runs.
		if (dhandler == 1) {
			handler.removeCallbacks(r);
		}

	}

	public void openRater() {
		Intent i = new Intent(this, Rater.class);
		startActivity(i);
	}

	private void LoadPreferences() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		dhandler = sharedPreferences.getInt("dhandler", 0);

	}

	private void SavePreferences(String key, Integer value) {
		SharedPreferences sharedPreferences = getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	// RATER END

	public void scheduleAnon() {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.add(Calendar.MINUTE, 16);

		Intent intent = new Intent(this, Anon.class);
		// Set once: setting it again on each rater run would keep moving it 16 minutes ahead.
		if (PendingIntent.getService(this, 12345, intent, PendingIntent.FLAG_NO_CREATE) != null) {
			return;
		}
		PendingIntent pendingIntent = PendingIntent.getService(this, 12345, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_HALF_HOUR, pendingIntent);
	}

}
