/*
 * Fills the drawer with two fixed entries and then the categories in order, so category i sits at
 * drawer position i + 2. In the tests, position 2 is therefore Animals.
 */
package com.albelio.main;

import android.content.Context;
import android.widget.ArrayAdapter;

import craft.guns.mine.R;

import java.util.List;

/** The drawer's entries: Recent, Favourites, then each category's name. */
public class LeftMenuAdapter extends ArrayAdapter<String> {

	public LeftMenuAdapter(Context context, List<Category> categories) {
		super(context, android.R.layout.simple_list_item_1);
		add(context.getString(R.string.recent));
		add(context.getString(R.string.favourites));
		for (Category category : categories) {
			add(category.getName());
		}
	}
}
