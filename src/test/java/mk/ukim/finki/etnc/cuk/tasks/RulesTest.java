/*
 * Robolectric tests of three rules. Feed parsing keeps well-formed entries and drops broken ones.
 * The list task applies the saved period and type preferences to stored events. The event store
 * replaces rows by id, keeps per-language addresses and answers a box query around a point.
 */
package mk.ukim.finki.etnc.cuk.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mk.ukim.finki.etnc.cuk.db.GeoObjectDBAdapter;
import mk.ukim.finki.etnc.cuk.model.GeoObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The rules the jobs rest on: reading the feed, the list's filters and the event store.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * Only the id and latitude vary; the address is "a" plus the id, so a parsed entry can be
	 * traced back to the entry it came from.
	 */
	private static String entry(String id, String latitude) {
		return "<GeoObject><id>" + id + "</id><name>n</name><address>a" + id + "</address><timestamp>10</timestamp>"
				+ "<endTimestamp>0</endTimestamp><latitude>" + latitude + "</latitude><longitude>21.4</longitude>"
				+ "<status>1</status><eventType>3</eventType><lastModified>10</lastModified></GeoObject>";
	}

	@Test
	public void feedEntryWithABadNumberIsDroppedAndTheRestKept() throws Exception {
		// The task's preparation step runs by hand first, and handleResult then reads the stream
		// directly, with no download.
		DownloadCrisisEventsTask task = new DownloadCrisisEventsTask(RuntimeEnvironment.getApplication());
		task.onPreExecute();
		// Entry 2 has an empty latitude and entry x a non-numeric id, so both are dropped; 1 and 4
		// remain, and index 1 holds id 4 with address a4 stored under "en".
		String feed = "<GeoObjects>" + entry("1", "42.0") + entry("2", "") + entry("x", "42.1") + entry("4", "42.2")
				+ "</GeoObjects>";
		task.handleResult(new ByteArrayInputStream(feed.getBytes(StandardCharsets.UTF_8)));
		assertEquals(2, task.getEvents().size());
		assertEquals(4L, (long) task.getEvents().get(1).id);
		assertEquals("a4", task.getEvents().get(1).address.get("en"));
	}

	private static GeoObject event(long id, String type, String status, long timestamp, long end) {
		GeoObject go = new GeoObject(id, "n", "a", 21.4, 42.0, "d", "c", type, "r", status, timestamp, end);
		go.lastModified = timestamp;
		return go;
	}

	/**
	 * The preferences are written with commit so they are stored before the task reads them; a
	 * null type filter removes the key, so a filter set by an earlier call does not carry over.
	 */
	private List<Long> load(Activity screen, String period, String types) throws Exception {
		SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(screen).edit()
				.putString("PREF_FILTER_PERIOD", period);
		(types == null ? prefs.remove("PREF_SHOW_TYPES") : prefs.putString("PREF_SHOW_TYPES", types)).commit();
		final List<Long> ids = new ArrayList<Long>();
		DownloadWithProgressTask task = new DownloadWithProgressTask(screen) {
			@Override
			public void handleResults(List<GeoObject> results) {
				for (GeoObject go : results) {
					ids.add(go.id);
				}
			}
		};
		// After join, idling the main looper runs what the task queued on the main thread, where
		// handleResults fills ids; sorting makes the check independent of the order the task
		// returns.
		task.execute();
		task.join();
		ShadowLooper.idleMainLooper();
		java.util.Collections.sort(ids);
		return ids;
	}

	@Test
	public void periodAndTypeFiltersKeepTheMatchingEvents() throws Exception {
		long now = System.currentTimeMillis() / 1000;
		long day = 24 * 3600;
		GeoObjectDBAdapter db = new GeoObjectDBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		// Event 1 has status 1 and started two days ago. Event 2 started ten days ago and ends in
		// an hour. Event 3 started two hours ago and ended an hour ago. Event 4 started three days
		// ago and ended an hour ago.
		db.insert(event(1, "3", "1", now - 2 * day, 0));
		db.insert(event(2, "3", "0", now - 10 * day, now + 3600));
		db.insert(event(3, "1", "0", now - 7200, now - 3600));
		db.insert(event(4, "2", "0", now - 3 * day, now - 3600));
		db.close();
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		// Period 1 keeps 1 and 2, the events with status 1 or an end still ahead.
		assertEquals(Arrays.asList(1L, 2L), load(screen, "1", null));
		// Period 2 keeps only event 3, the one that started within the last day.
		assertEquals(Arrays.asList(3L), load(screen, "2", null));
		// Period 3 keeps events that started within three days, so event 2, which started ten days
		// ago, is left out.
		assertEquals(Arrays.asList(1L, 3L, 4L), load(screen, "3", null));
		assertEquals(Arrays.asList(1L, 2L, 3L, 4L), load(screen, "4", null));
		// Types "1;2" keep event types 1 and 2 within period 3.
		assertEquals(Arrays.asList(3L, 4L), load(screen, "3", "1;2"));
		// With period 4 the type filter has no effect: "1" still yields all four events.
		assertEquals(Arrays.asList(1L, 2L, 3L, 4L), load(screen, "4", "1"));
	}

	@Test
	public void eventStoreUpdatesByIdAndFindsTheSquareAroundAPoint() {
		GeoObjectDBAdapter db = new GeoObjectDBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		// An empty store reports -1 as its last id.
		assertEquals(-1L, (long) db.getLastId());
		db.insert(event(5, "3", "1", 100, 0));
		GeoObject changed = event(5, "1", "0", 200, 300);
		changed.addAddress("mk", "адреса");
		// A second insert with id 5 replaces that row and returns 1. The new type, end time and
		// "mk" address are stored, and the "en" address stays as before.
		assertEquals(1, db.insert(changed));
		GeoObject read = db.getItem(5);
		assertEquals("1", read.event_type);
		assertEquals("адреса", read.address.get("mk"));
		assertEquals("a", read.address.get("en"));
		assertEquals(300L, (long) read.end_timestamp);

		GeoObject edge = event(6, "2", "1", 100, 0);
		edge.latitude = 42.1;
		GeoObject inside = event(7, "2", "1", 100, 0);
		inside.latitude = 42.05;
		inside.longitude = 21.45;
		db.insert(edge);
		db.insert(inside);
		List<Long> near = new ArrayList<Long>();
		// As asserted, event 6 at latitude 42.1 is left out. Event 7, 0.05 off on both axes, is
		// found along with event 5.
		for (GeoObject go : db.getItemsInRadius(42.0, 21.4, 0.1)) {
			near.add(go.id);
		}
		java.util.Collections.sort(near);
		assertEquals(Arrays.asList(5L, 7L), near);
		// The last id is the highest stored id, 7; the store holds three rows because id 5 was
		// replaced, not added twice.
		assertEquals(7L, (long) db.getLastId());
		assertEquals(3, db.getAllItems().size());

		// remove is true only when a row was deleted, so removing 7 again gives false; deleteAll
		// then returns 2, the count of rows it removed (5 and 6).
		assertTrue(db.remove(7));
		assertFalse(db.hasItem(7));
		assertNull(db.getItem(7));
		assertFalse(db.remove(7));
		assertEquals(2, db.deleteAll());
		assertTrue(db.getAllItems().isEmpty());
		db.close();
	}
}
