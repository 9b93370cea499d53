package com.albelio.main;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Adapter;

import com.json.parser.controller.JsonContext;
import com.sun.net.httpserver.HttpServer;

import example.apps.AppsServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the app as it starts: the stand-in server, the launcher, and the screen it opens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

	public static final File DATA = new File("stubs/data");
	private static HttpServer server;
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	protected final Application app = RuntimeEnvironment.getApplication();

	public static final String URL = "http://apps.example/wallpapers/";
	public static final List<Object> ANIMALS = Arrays.asList(URL + "Animals/Gray_Wolf.png", URL + "Animals/Black_Cat.png",
			URL + "Animals/Brown_Dog.png");

	/** Starts the app and picks Animals in the drawer. */
	public MainActivity showAnimals() throws Exception {
		MainActivity main = startMain().get();
		shadowOf(main.mDrawerList).performItemClick(2);
		return main;
	}

	/** Serves stubs/data, after the test's own data in temp. */
	public void serve() throws Exception {
		stopServer();
		server = AppsServer.start(temp.getRoot(), DATA);
	}

	/** Serves the server's data with this text replaced in one of its files. */
	public void serveChanged(String path, String text, String replacement) throws Exception {
		File file = new File(temp.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), Files.readString(new File(DATA, path).toPath()).replace(text, replacement));
		serve();
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** Starts the launcher and returns the Intent of the screen it opens. */
	public Intent launch() throws InterruptedException {
		Robolectric.buildActivity(JsonContext.class).setup();
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		return shadowOf(app).getNextStartedActivity();
	}

	/** Starts the app against the stand-in server and waits until the main screen is loaded. */
	public ActivityController<MainActivity> startMain() throws Exception {
		serve();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launch()).setup();
		waitFor(() -> main.get().mDrawerList.getAdapter() != null);
		return main;
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}

	public static List<Object> items(Adapter adapter) {
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < adapter.getCount(); i++) {
			items.add(adapter.getItem(i));
		}
		return items;
	}
}
