package com.albelio.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import craft.guns.mine.R;

/**
 * A grid of images with a drawer of sections over it. The action bar's home button shows and
 * hides the drawer; picking an entry selects that section and hides it again.
 */
public abstract class NavigationDrawerActivity extends Activity {

	protected GridView mGrid;
	protected ListView mDrawerList;
	protected int currentSelectedItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mGrid = findViewById(R.id.grid);
		mDrawerList = findViewById(R.id.left_drawer);
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);
			}
		});
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	/** Shows the section at this drawer position in the grid, with its title. */
	protected void selectItem(int position) {
		currentSelectedItem = position;
		setGridAdapter(position);
		setTitle(position);
		mDrawerList.setVisibility(View.GONE);
	}

	protected abstract void setGridAdapter(int position);

	/** Keeps only the shown section's images that contain the query. */
	public abstract void search(String query);

	protected void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				search(query);
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				return false;
			}
		});
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			mDrawerList.setVisibility(mDrawerList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
