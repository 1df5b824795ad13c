/*
 * Covers the details screen and its three menu actions, the hazard guide list and one guide page,
 * and the settings screen's point and language handling. It also checks LocationUtil's choice
 * between a GPS settings dialog and a waiting dialog that closes when a position arrives.
 */
package mk.ukim.finki.etnc.cuk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.text.style.URLSpan;
import android.util.Base64;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mk.ukim.finki.etnc.cuk.utils.LocationUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

public class ScreensTest extends AppTest {

	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());

	@Test
	public void detailsShowTheEventAndItsMenuActs() {
		// The event built below has only plain and "mk" texts, so with "al" stored the plain
		// address and description are expected.
		prefs.edit().putString(SetingsActivity.PREF_LANGUAGE, "al").commit();
		// Start 7200 and end 10800 lie within the first hours after the epoch, hence the
		// 01-Jan-1970 prefixes checked below.
		DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
				new Intent(app(), DetailsActivity.class).putExtras(event(5, "3", 41.5, 21.25, "0", 7200, 10800).getBundle()))
				.setup().get();
		assertEquals("Fire", text(details, R.id.TypeText));
		assertEquals("address 5", text(details, R.id.AddressText));
		assertEquals("description 5", text(details, R.id.DescriptionText));
		assertTrue(text(details, R.id.txtDateDetails).startsWith("Start: 01-Jan-1970"));
		assertTrue(text(details, R.id.txtEndDateDetails).startsWith("End: 01-Jan-1970"));

		// The details menu uses id 1 for share, 2 for the hazard guide and 3 for the map.
		Menu menu = menu(details);
		assertTrue(details.onOptionsItemSelected(menu.findItem(1)));
		Intent chooser = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		// The shared text opens with the type name, holds the address and ends with a map query of
		// latitude then longitude.
		assertTrue(shared, shared.startsWith("Fire") && shared.contains("address 5") && shared.endsWith("?q=41.5,21.25"));

		assertTrue(details.onOptionsItemSelected(menu.findItem(2)));
		Intent guide = shadowOf(details).getNextStartedActivity();
		assertEquals(DescriptionsDetailsActivity.class.getName(), guide.getComponent().getClassName());
		assertTrue(guide.getStringExtra("Key").contains("<h2>Fires</h2>"));

		assertTrue(details.onOptionsItemSelected(menu.findItem(3)));
		Intent map = shadowOf(details).getNextStartedActivity();
		assertEquals(MyMapActivity.class.getName(), map.getComponent().getClassName());
		// These extras are what MyMapActivity.getCenter reads to centre on the event instead of
		// the stored point.
		assertTrue(map.getBooleanExtra(DetailsActivity.FIXED_LOCATION, false));
		assertEquals(41.5, map.getDoubleExtra("EventLatitude", 0), 0);
		assertEquals(21.25, map.getDoubleExtra("EventLongitude", 0), 0);
	}

	@Test
	public void guideCategoryShowsItsTextAndNumbers() {
		DescriptionsActivity guides = Robolectric.buildActivity(DescriptionsActivity.class).setup().get();
		ListView list = (ListView) guides.findViewById(R.id.descriptionsListView);
		// Seven guide categories; the one at position 1 is floods.
		assertEquals(7, list.getAdapter().getCount());
		shadowOf(list).performItemClick(1);
		Intent started = shadowOf(guides).getNextStartedActivity();

		DescriptionsDetailsActivity guide = Robolectric.buildActivity(DescriptionsDetailsActivity.class, started).setup().get();
		// The WebView's recorded load data is Base64 encoded, so it is decoded before searching
		// for the heading.
		String shown = new String(Base64.decode(shadowOf((WebView) guide.findViewById(R.id.webView1)).getLastLoadData().data, Base64.DEFAULT));
		assertTrue(shown.contains("<h2>Floods</h2>"));
		// Spans from 0 to 1000 over the numbers text must be five tel links, the first to 112.
		URLSpan[] links = ((android.text.Spanned) ((TextView) guide.findViewById(R.id.Numbers)).getText()).getSpans(0, 1000, URLSpan.class);
		assertEquals("tel:112", links[0].getURL());
		assertEquals(5, links.length);
	}

	@Test
	public void settingsStoreAndClearThePointAndALanguageChangeCloses() {
		SetingsActivity settings = Robolectric.buildActivity(SetingsActivity.class).setup().get();
		// This preference starts the picker for result; 41.25 and 21.5 are exact in float, so the
		// stored values must match with no tolerance.
		Preference choose = settings.findPreference("showMapButton");
		choose.getOnPreferenceClickListener().onPreferenceClick(choose);
		ShadowActivity.IntentForResult picking = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(ChangeLocationPreferenceActivity.class.getName(), picking.intent.getComponent().getClassName());
		shadowOf(settings).receiveResult(picking.intent, Activity.RESULT_OK,
				new Intent().putExtra("latitude", 41.25).putExtra("longitude", 21.5));
		assertEquals(41.25f, prefs.getFloat(SetingsActivity.PREF_LOCATION_LATITUDE, 0), 0);
		assertEquals(21.5f, prefs.getFloat(SetingsActivity.PREF_LOCATION_LONGITUDE, 0), 0);

		Preference current = settings.findPreference("displayCurrentPositionButton");
		// The current position preference clears both stored coordinates.
		current.getOnPreferenceClickListener().onPreferenceClick(current);
		assertFalse(prefs.contains(SetingsActivity.PREF_LOCATION_LATITUDE));
		assertFalse(prefs.contains(SetingsActivity.PREF_LOCATION_LONGITUDE));

		// Changing the language through its preference must finish the settings screen.
		assertFalse(settings.isFinishing());
		((ListPreference) settings.findPreference(SetingsActivity.PREF_LANGUAGE)).setValue("sr");
		assertTrue(settings.isFinishing());
	}

	@Test
	public void locationHelperAsksForSettingsOrWaitsForAFix() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowLocationManager locations = shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE));
		// With GPS off, register() must show the GPS settings dialog even though the network
		// provider is on.
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		new LocationUtil(screen, null, true, false, false).register();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("GPS settings", shadowOf(alert).getTitle().toString());
		alert.dismiss();

		// With GPS on, register() shows a waiting dialog; one simulated position, once the main
		// looper runs, closes it and reaches the listener exactly once.
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		final List<Location> obtained = new ArrayList<Location>();
		new LocationUtil(screen, new LocationListener() {
			public void onLocationChanged(Location location) {
				obtained.add(location);
			}
		}, true, false, false).register();
		Dialog waiting = ShadowDialog.getLatestDialog();
		assertTrue(waiting.isShowing());
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(42);
		fix.setLongitude(21.4);
		locations.simulateLocation(fix);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(waiting.isShowing());
		assertEquals(1, obtained.size());
		assertEquals(21.4, obtained.get(0).getLongitude(), 0);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
