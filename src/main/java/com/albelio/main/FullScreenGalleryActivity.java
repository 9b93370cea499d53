package com.albelio.main;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Gallery;
import android.widget.Toast;

import craft.guns.mine.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * Shows the images of one section full screen, one at a time, from the tapped one on; a swipe
 * goes to the next or the previous. Its menu adds the shown image to the favourites.
 */
public class FullScreenGalleryActivity extends Activity {

	private List<String> mImages;
	private Gallery mGallery;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		mImages = intent.getStringArrayListExtra(MainActivity.PARC_FAVOURITES);
		if (mImages == null) {
			Category category = intent.getParcelableExtra(MainActivity.PARC_RECENT);
			if (category == null) {
				category = intent.getParcelableExtra(MainActivity.PARC_CATEGORIES);
			}
			mImages = category.getImages();
		}
		mGallery = new Gallery(this);
		mGallery.setAdapter(new GridImageAdapter(this, mImages));
		mGallery.setSelection(intent.getIntExtra(MainActivity.PARC_POSITION, 0));
		setContentView(mGallery);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.gallery, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != R.id.add_to_favourites) {
			return super.onOptionsItemSelected(item);
		}
		final String image = mImages.get(mGallery.getSelectedItemPosition());
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					// favourites/<Category>/<File>, the category being the image's folder. A file
					// already there, such as a favourite itself, is left as it is.
					File file = ImageFiles.fetch(FullScreenGalleryActivity.this, image);
					File folder = new File(new File(ImageFiles.appFolder(FullScreenGalleryActivity.this), "favourites"),
							file.getParentFile().getName());
					File favourite = new File(folder, file.getName());
					if (!favourite.exists()) {
						folder.mkdirs();
						ImageFiles.copy(new FileInputStream(file), favourite);
					}
					return true;
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean added) {
				Toast.makeText(FullScreenGalleryActivity.this, added ? R.string.added_to_favourites : R.string.error,
						Toast.LENGTH_SHORT).show();
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		return true;
	}
}
