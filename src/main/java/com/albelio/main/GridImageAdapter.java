/*
 * Turns a list of image URLs or favourite paths into ImageViews for both the grid and the
 * full-screen gallery. Each getView starts a task on the thread pool that fetches the file through
 * ImageFiles and decodes it. The result is set on the main thread only if the view is still tagged
 * with the same image.
 */
package com.albelio.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.IOException;
import java.util.List;

/** One ImageView per image of a section, loaded off the main thread through ImageFiles. */
public class GridImageAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<String> mImages;

	public GridImageAdapter(Context context, Category category) {
		this(context, category.getImages());
	}

	/** Image URLs, or the absolute paths of favourites. */
	public GridImageAdapter(Context context, List<String> images) {
		mContext = context;
		mImages = images;
	}

	@Override
	public int getCount() {
		return mImages.size();
	}

	@Override
	public String getItem(int position) {
		return mImages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids follow the list's current order and change after a sort.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ImageView view = convertView == null ? new ImageView(mContext) : (ImageView) convertView;
		// In the gallery each image fills the whole screen; in the grid it keeps its aspect ratio
		// instead.
		if (parent instanceof Gallery) {
			view.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			view.setAdjustViewBounds(true);
		}
		final String image = mImages.get(position);
		// The tag records which image this view is meant to show now. Clearing the drawable stops
		// a recycled view from showing its old image while the new one loads.
		view.setTag(image);
		view.setImageDrawable(null);
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try {
					// A file that does not decode gives null, just like an IOException, and that
					// leaves the view empty.
					return BitmapFactory.decodeFile(ImageFiles.fetch(mContext, image).getPath());
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// A recycled view may show another image by now.
				if (image.equals(view.getTag())) {
					view.setImageBitmap(bitmap);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		return view;
	}
}
