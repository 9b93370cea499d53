package com.albelio.main;

import java.util.ArrayList;

/** The recently added images, across all categories. */
public class Recent extends Category {

	public Recent(ArrayList<String> images) {
		super("Recent", images);
	}
}
