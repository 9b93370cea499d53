/*
 * Downloads the wallpaper index in one blocking HTTP call and builds from its JSON a Categories
 * object, which holds a Recent list and one Category per entry of "categories". Any failure
 * reaches the caller as an IOException, from no answer at all to a key that is missing.
 */
package com.albelio.main;

import com.json.parser.controller.JsonEngine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Loads the wallpaper index from the server. */
public final class Controller {

	public static final String CATEGORIES_URL = "http://apps.example/wallpapers/categories.json";

	private Controller() {
	}

	/**
	 * Format: {"recent": [url, ...], "categories": [{"name": ..., "images": [url, ...]}, ...]}. A
	 * failed request or an index that does not parse is an IOException.
	 */
	public static Categories fetchCategories() throws IOException {
		// This blocks the calling thread. makeServiceCall returns null for a failed connection or
		// any status other than 200, so null is the only failure signal here.
		String body = new JsonEngine().makeServiceCall(CATEGORIES_URL, 1);
		if (body == null) {
			throw new IOException("No answer from " + CATEGORIES_URL);
		}
		try {
			JSONObject index = new JSONObject(body);
			JSONArray array = index.getJSONArray("categories");
			List<Category> categories = new ArrayList<Category>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject category = array.getJSONObject(i);
				categories.add(new Category(category.getString("name"), strings(category.getJSONArray("images"))));
			}
			return new Categories(new Recent(strings(index.getJSONArray("recent"))), categories);
		} catch (JSONException e) {
			// A JSON error becomes an IOException, so callers handle one failure type. For
			// example, an index whose "recent" key is renamed fails at getJSONArray("recent") and
			// ends here.
			throw new IOException("Bad wallpaper index", e);
		}
	}

	/**
	 * Keeps the array's order, which the grid then shows unchanged.
	 */
	private static ArrayList<String> strings(JSONArray array) throws JSONException {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getString(i));
		}
		return list;
	}
}
