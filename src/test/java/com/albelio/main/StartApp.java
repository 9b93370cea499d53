package com.albelio.main;

import org.junit.Test;

/** Starts the app from its launcher against the stand-in server and prints the screen it ends on. */
public class StartApp extends AppHarness {

	@Test
	public void start() throws Exception {
		MainActivity main = startMain().get();
		System.out.println("Screen: " + main.getClass().getSimpleName() + ", title: " + main.getTitle());
		System.out.println("Drawer: " + items(main.mDrawerList.getAdapter()));
		System.out.println("Grid images: " + main.mGrid.getAdapter().getCount());
	}
}
