package com.albelio.main;

import java.util.List;

/** The wallpaper index: the recent images and the categories. */
public class Categories {

	private final Recent recent;
	private final List<Category> categories;

	public Categories(Recent recent, List<Category> categories) {
		this.recent = recent;
		this.categories = categories;
	}

	public Recent getRecent() {
		return recent;
	}

	public List<Category> getCategories() {
		return categories;
	}
}
