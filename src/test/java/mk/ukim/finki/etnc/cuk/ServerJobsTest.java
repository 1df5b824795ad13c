/*
 * Exercises the work that talks to the local event server: the event list's first download,
 * refresh, crowd view and grouping. It also covers the report screen's position, address, upload
 * and sharing, the synchronisation service and its daily alarm, and push downloads. Last comes the
 * notification that leads to a list of only new events. ACTIVE holds the ids the served feed is
 * expected to give, and several tests check the database or the list against it.
 */
package mk.ukim.finki.etnc.cuk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import mk.ukim.finki.etnc.cuk.db.GeoObjectDBAdapter;
import mk.ukim.finki.etnc.cuk.model.GeoObject;
import mk.ukim.finki.etnc.cuk.services.OnPushEventService;
import mk.ukim.finki.etnc.cuk.services.ServiceHelper;
import mk.ukim.finki.etnc.cuk.services.SynchronizationService;
import mk.ukim.finki.etnc.cuk.tasks.DownloadCrisisEventsTask;
import mk.ukim.finki.etnc.cuk.tasks.DownloadInDbCrisisEventsTask;
import mk.ukim.finki.etnc.cuk.utils.PostFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

public class ServerJobsTest extends AppTest {

	private static final List<Long> ACTIVE = Arrays.asList(1L, 2L, 3L, 6L);

	@Test
	public void emptyListDownloadsTheActiveEventsAndShowsThem() throws Exception {
		// With an empty database the list downloads by itself; settle waits for that download
		// before the four rows are read.
		MyListActivity list = Robolectric.buildActivity(MyListActivity.class).setup().get();
		settle();
		ListView rows = (ListView) list.findViewById(R.id.geoObjectsList);
		assertEquals(4, rows.getAdapter().getCount());
		assertTrue(ids(list.geoObjects).containsAll(ACTIVE));
		View row = rows.getAdapter().getView(0, null, rows);
		// Rows show the address entry under the empty key and a start date.
		assertEquals(list.geoObjects.get(0).address.get(""), ((TextView) row.findViewById(R.id.txtAddress)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.txtDate)).getText().toString().startsWith("Start: "));

		shadowOf(rows).performItemClick(0);
		Intent details = shadowOf(list).getNextStartedActivity();
		assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
		// The details intent carries the clicked event's type under the "Type" extra.
		assertEquals(list.geoObjects.get(0).event_type, details.getStringExtra("Type"));
	}

	@Test
	public void refreshReplacesTheStoredEvents() throws Exception {
		// A stored event keeps the list from downloading, so it shows only id 99.
		store(event(99, "3", 42, 21.4, "1", 1765000000L, 0));
		MyListActivity list = Robolectric.buildActivity(MyListActivity.class).setup().get();
		settle();
		assertEquals(Arrays.asList(99L), ids(list.geoObjects));
		// A download from this path must leave the database holding only id 99.
		new DownloadInDbCrisisEventsTask(list).execute("http://localhost/events/missing");
		settle();
		assertEquals(Arrays.asList(99L), ids(stored()));
		// Menu item 1 refreshes: the stored events are replaced by exactly the four active ones,
		// dropping 99, and the list follows.
		list.onOptionsItemSelected(menu(list).findItem(1));
		settle();
		assertEquals(4, ids(stored()).size());
		assertTrue(ids(stored()).containsAll(ACTIVE));
		assertTrue(ids(list.geoObjects).containsAll(ACTIVE));
		assertEquals(4, list.geoObjects.size());
	}

	@Test
	public void crowdToggleShowsTheReportsThenTheRegularList() throws Exception {
		store(event(99, "3", 42, 21.4, "1", 1765000000L, 0));
		MyListActivity list = Robolectric.buildActivity(MyListActivity.class).setup().get();
		// Uploads a crowd report of type "13" so the crowd view below has a known last row.
		new PostFile(list, "a1", "Crowd street 1", 41.5E6, 21.5E6, 0.0, "13", "en", "Crash", null).execute();
		settle();
		Menu menu = menu(list);
		// Item 2 toggles between the crowd view and the regular list; its title names the other
		// view, so it reads "Events" while crowd events show.
		list.onOptionsItemSelected(menu.findItem(2));
		settle();
		assertEquals("Crowd events", list.getTitle().toString());
		assertEquals("Events", menu.findItem(2).getTitle().toString());
		ListView rows = (ListView) list.findViewById(R.id.geoObjectsList);
		// At least five rows are expected, with the new report in the last.
		int last = rows.getAdapter().getCount() - 1;
		assertTrue(last >= 4);
		View row = rows.getAdapter().getView(last, null, rows);
		assertEquals("Crowd street 1", ((TextView) row.findViewById(R.id.txtAddress)).getText().toString());

		list.onOptionsItemSelected(menu.findItem(2));
		settle();
		// Toggling back reloads the stored list, which still holds only id 99.
		assertEquals("Events", list.getTitle().toString());
		assertEquals(Arrays.asList(99L), ids(list.geoObjects));
	}

	@Test
	public void groupingPutsAHeaderOverEachType() throws Exception {
		// Types 3, 1, 3 with falling timestamps; ungrouped, row 1 is event 22, matching that
		// order.
		store(event(21, "3", 42, 21.4, "1", 1765000300L, 0), event(22, "1", 42, 21.4, "1", 1765000200L, 0),
				event(23, "3", 42, 21.4, "1", 1765000100L, 0));
		MyListActivity list = Robolectric.buildActivity(MyListActivity.class).setup().get();
		settle();
		ListView rows = (ListView) list.findViewById(R.id.geoObjectsList);
		shadowOf(rows).performItemClick(1);
		assertEquals("address 22", ((Map<?, ?>) shadowOf(list).getNextStartedActivity().getSerializableExtra("Address")).get(""));
		Menu menu = menu(list);
		// Item 3 groups: the two type-3 events come together under one Fire header and the type-1
		// event gets the Earthquake header; rows without a header are noted as "-".
		list.onOptionsItemSelected(menu.findItem(3));
		assertEquals("Ungroup", menu.findItem(3).getTitle().toString());
		List<String> headers = new ArrayList<String>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			TextView header = (TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.txtHeader);
			headers.add(header.getVisibility() == View.VISIBLE ? header.getText().toString() : "-");
		}
		assertEquals(Arrays.asList("Fire", "-", "Earthquake"), headers);

		// Ungrouping hides the header again.
		list.onOptionsItemSelected(menu.findItem(3));
		assertEquals(View.GONE, rows.getAdapter().getView(0, null, rows).findViewById(R.id.txtHeader).getVisibility());

		new PostFile(list, "a1", "Crowd street 2", 41.5E6, 21.5E6, 0.0, "3", "en", "Smoke", null).execute();
		settle();
		list.onOptionsItemSelected(menu.findItem(2));
		settle();
		// Every row is rendered once while ungrouped, so the grouped check below also covers views
		// built before the switch.
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			rows.getAdapter().getView(i, null, rows);
		}
		list.onOptionsItemSelected(menu.findItem(3));
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			View header = rows.getAdapter().getView(i, null, rows).findViewById(R.id.txtHeader);
			String type = ((GeoObject) rows.getAdapter().getItem(i)).event_type;
			// A row must show a header exactly when it is the first or its type differs from the
			// row above.
			boolean starts = i == 0 || !type.equals(((GeoObject) rows.getAdapter().getItem(i - 1)).event_type);
			assertEquals("row " + i, starts, header.getVisibility() == View.VISIBLE);
		}
	}

	@Test
	public void reportIsSubmittedServedAndShared() throws Exception {
		ShadowLocationManager locations = shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE));
		// With GPS off the report screen asks for GPS settings at once.
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		Robolectric.buildActivity(UserUploadActivity.class).setup();
		assertEquals("GPS settings", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// The geocoder gives this address line for the reported position, and the address field
		// must show it.
		Address address = new Address(Locale.ENGLISH);
		address.setAddressLine(0, "Partizanska 5");
		Geocoding.answer.add(address);
		ActivityController<UserUploadActivity> controller = Robolectric.buildActivity(UserUploadActivity.class).setup();
		UserUploadActivity upload = controller.get();
		Dialog waiting = ShadowDialog.getLatestDialog();
		assertTrue(waiting.isShowing());
		// Pausing and resuming while waiting must keep the screen listening, as the position sent
		// afterwards still closes the dialog.
		controller.pause().resume();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(42.25);
		fix.setLongitude(21.75);
		fix.setTime(System.currentTimeMillis());
		locations.simulateLocation(fix);
		settle();
		assertFalse(waiting.isShowing());
		EditText addressText = (EditText) upload.findViewById(R.id.AddressTextUserUpload);
		assertEquals("Partizanska 5", addressText.getText().toString());

		// This type button yields eventType 13 in the feed and "Traffic accident" in the share
		// text.
		upload.findViewById(R.id.soobrakjajna).performClick();
		((EditText) upload.findViewById(R.id.DescriptionTextUserUpload)).setText("Two cars");
		upload.findViewById(R.id.btnTakePicture).performClick();
		Intent camera = shadowOf(upload).getNextStartedActivityForResult().intent;
		// The camera result carries a 160 by 120 bitmap under "data".
		shadowOf(upload).receiveResult(camera, UserUploadActivity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888)));
		Menu menu = menu(upload);
		// Item 1 uploads; the crowd feed fetched from the server afterwards must hold the report's
		// fields in this order: address, description, latitude, longitude, type.
		upload.onOptionsItemSelected(menu.findItem(1));
		settle();
		assertEquals("Event successfully uploaded", ShadowToast.getTextOfLatestToast());
		InputStream in = new URL(app().getString(R.string.locations_service_with_crowd_events)).openStream();
		String feed = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(feed, feed.contains("<address>Partizanska 5</address><eventDescription>Two cars</eventDescription>"
				+ "<latitude>42.25</latitude><longitude>21.75</longitude><eventType>13</eventType>"));

		// Item 2 shares through a chooser; the coordinates are written with six decimals, so 42.25
		// appears as 42.250000.
		upload.onOptionsItemSelected(menu.findItem(2));
		String shared = shadowOf(upload).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
				.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(shared, shared.startsWith("Traffic accident") && shared.contains("Partizanska 5")
				&& shared.contains("Two cars") && shared.endsWith("?q=42.250000,21.750000"));

		// An upload without coordinates must end in the error toast.
		new PostFile(upload, "a1", "No position", null, null, 0.0, "13", "en", "Two cars", null).execute();
		settle();
		assertEquals("Some error occured", ShadowToast.getTextOfLatestToast());

		// A second report screen started later shows the same address again.
		UserUploadActivity again = Robolectric.buildActivity(UserUploadActivity.class).setup().get();
		settle();
		assertEquals("Partizanska 5", ((EditText) again.findViewById(R.id.AddressTextUserUpload)).getText().toString());
	}

	@Test
	public void syncSchedulesItsAlarmAndFillsTheDatabase() throws Exception {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
		// Starting the service downloads the active events and schedules a repeating alarm every
		// 24 hours.
		Robolectric.buildService(SynchronizationService.class).create().startCommand(0, 1);
		settle();
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(24 * AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());
		assertTrue(ids(stored()).containsAll(ACTIVE));

		GeoObjectDBAdapter db = new GeoObjectDBAdapter(app());
		db.open();
		// Event 3 is removed so the next run can be seen restoring it.
		assertTrue(db.remove(3));
		db.close();
		// Sending the alarm's PendingIntent starts SynchronizationService; a new service instance
		// runs that intent, keeps the 24-hour interval and brings back event 3.
		alarm.operation.send();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent start = shadowOf(app()).getNextStartedService();
		assertEquals(SynchronizationService.class.getName(), start.getComponent().getClassName());
		Robolectric.buildService(SynchronizationService.class, start).create().startCommand(0, 2);
		settle();
		assertEquals(24 * AlarmManager.INTERVAL_HOUR, alarms.peekNextScheduledAlarm().getIntervalMs());
		assertTrue(ids(stored()).contains(3L));

		// With automatic updates off, a start leaves no alarm scheduled, so the one set earlier is
		// cancelled.
		PreferenceManager.getDefaultSharedPreferences(app()).edit()
				.putBoolean(SetingsActivity.PREF_AUTO_UPDATE, false).commit();
		Robolectric.buildService(SynchronizationService.class).create().startCommand(0, 3);
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void pushedEventIsAddedAndTheRestKept() throws Exception {
		// The pushed event 3 is added next to the stored event 50 instead of replacing it.
		store(event(50, "3", 42, 21.4, "1", 1765000000L, 0));
		ServiceHelper.startOnPushService(app(), "3");
		Intent push = shadowOf(app()).getNextStartedService();
		Robolectric.buildService(OnPushEventService.class, push).create().startCommand(0, 1);
		settle();
		assertEquals(Arrays.asList(3L, 50L), ids(stored()));
	}

	@Test
	public void newEventNotifiesAndItsTapShowsOnlyNewEvents() throws Exception {
		// Event 2 is stored and a last-update time is set before event 6 is fetched through the
		// push URL. The download stores event 6, leaves the open list at two events and posts
		// notification 1.
		store(event(2, "3", 42, 21.4, "1", 1000, 0));
		PreferenceManager.getDefaultSharedPreferences(app()).edit()
				.putLong(DownloadInDbCrisisEventsTask.PREF_LAST_UPDATE, 1765000000000L).commit();
		ActivityController<MyListActivity> controller = Robolectric.buildActivity(MyListActivity.class).setup();
		settle();
		new DownloadInDbCrisisEventsTask(app(), false).execute(app().getString(R.string.push_event_url) + "6");
		settle();
		assertEquals(Arrays.asList(2L, 6L), ids(stored()));
		assertEquals(2, controller.get().geoObjects.size());
		NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(notifications).getNotification(1);
		assertNotNull(notification);

		// The notification's intent asks for new events only. Delivered to the running list, it
		// cancels the notification, and after the downloaded-objects broadcast the list holds just
		// event 6, as does a list started fresh with the same intent.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertTrue(tap.getBooleanExtra(DownloadCrisisEventsTask.EXTRA_SHOW_NEW, false));
		controller.pause().newIntent(tap).resume();
		assertNull(shadowOf(notifications).getNotification(1));
		app().sendBroadcast(new Intent(DownloadCrisisEventsTask.ACTION_DOWNLOADED_GEO_OBJECTS));
		settle();
		assertEquals(Arrays.asList(6L), ids(controller.get().geoObjects));
		MyListActivity fresh = Robolectric.buildActivity(MyListActivity.class, tap).setup().get();
		settle();
		assertEquals(Arrays.asList(6L), ids(fresh.geoObjects));
	}
}
