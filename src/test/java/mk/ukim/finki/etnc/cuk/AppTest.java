/*
 * Base for the Robolectric tests. One local EventServer per test class serves the events in
 * stubs/events.xml, and each test starts with an empty geocoder answer and an English default
 * locale. Static helpers build, store and read events, tap views, fill menus and wait for
 * background work through settle.
 */
package mk.ukim.finki.etnc.cuk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import eventserver.EventServer;
import mk.ukim.finki.etnc.cuk.db.GeoObjectDBAdapter;
import mk.ukim.finki.etnc.cuk.model.GeoObject;
import mk.ukim.finki.etnc.cuk.tasks.DownloadTask;
import mk.ukim.finki.etnc.tasks.DialogTask;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the app under Robolectric against the event server stand-in on port 80 of this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.Geocoding.class)
public abstract class AppTest {

	static EventServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new EventServer(80, new File("stubs/events.xml"));
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void reset() {
		// A fresh list each time, since tests add addresses to it and the geocoder hands back this
		// very list.
		Geocoding.answer = new ArrayList<Address>();
		Geocoding.onMainThread = false;
		// loadLocale changes the JVM default locale, so it is reset here for the English text
		// assertions.
		Locale.setDefault(Locale.ENGLISH);
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Runs the app's background tasks to their end, with all they post back and start in turn.
	 */
	static void settle() throws InterruptedException {
		// Loops until a pass finds no live DownloadTask, DialogTask or SearchClicked thread and an
		// idle main looper. Each live thread is joined for up to 20 s, then the main looper runs
		// what those threads posted; that work may start further threads, so the check repeats.
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		while (true) {
			boolean waited = false;
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				if ((t instanceof DownloadTask || t instanceof DialogTask
						|| t instanceof ChangeLocationPreferenceActivity.SearchClicked) && t.isAlive()) {
					t.join(20000);
					waited = true;
				}
			}
			if (!waited && main.isIdle()) {
				return;
			}
			main.idle();
		}
	}

	static GeoObject event(long id, String type, double latitude, double longitude, String status,
			long timestamp, long end) {
		// The constructor takes longitude before latitude, so the arguments are swapped from this
		// helper's order. The "mk" entries give the address and description maps a second language
		// beside the plain text.
		GeoObject go = new GeoObject(id, "name " + id, "address " + id, longitude, latitude,
				"description " + id, "official", type, "RC", status, timestamp, end);
		go.address.put("mk", "адреса " + id);
		go.description.put("mk", "опис " + id);
		go.lastModified = timestamp;
		return go;
	}

	static void store(GeoObject... events) {
		GeoObjectDBAdapter db = new GeoObjectDBAdapter(app());
		db.open();
		for (GeoObject go : events) {
			db.insert(go);
		}
		db.close();
	}

	static List<GeoObject> stored() {
		GeoObjectDBAdapter db = new GeoObjectDBAdapter(app());
		db.open();
		List<GeoObject> all = db.getAllItems();
		db.close();
		return all;
	}

	static List<Long> ids(List<GeoObject> events) {
		List<Long> ids = new ArrayList<Long>();
		for (GeoObject go : events) {
			ids.add(go.id);
		}
		return ids;
	}

	/**
	 * A finger's tap at (x, y) on the view.
	 */
	static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down and up at the same time and point make a tap rather than a drag or a long press.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * The activity's options menu, as the action bar would show it.
	 */
	static Menu menu(Activity activity) {
		Menu menu = new RoboMenu(activity);
		// Tests then look items up by the ids the activity gives them.
		activity.onCreateOptionsMenu(menu);
		return menu;
	}

	/**
	 * The phone's geocoder: answers every query with the addresses a test sets, and notes a search
	 * asked on the main thread.
	 */
	@Implements(Geocoder.class)
	public static class Geocoding {
		static List<Address> answer = new ArrayList<Address>();
		static boolean onMainThread;

		@Implementation
		protected List<Address> getFromLocationName(String name, int max) {
			// |= keeps the flag true once any search has run on the main thread, until reset
			// clears it.
			onMainThread |= Looper.myLooper() == Looper.getMainLooper();
			return answer;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			return answer;
		}
	}
}
