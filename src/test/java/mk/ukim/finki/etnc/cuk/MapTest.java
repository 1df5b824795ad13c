/*
 * Checks the events map and the location picker. Stored events near the stored point become
 * markers, and a tap on one opens its details. The picker returns tapped points, recentres on
 * geocoded search results and reports when nothing is found.
 */
package mk.ukim.finki.etnc.cuk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Address;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import java.util.Locale;
import java.util.Map;

import mk.ukim.finki.etnc.cuk.overlays.MixOverlay;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MapTest extends AppTest {

	@Test
	public void storedEventsAreMarkersAndATapOpensTheirDetails() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(app()).edit()
				.putFloat(SetingsActivity.PREF_LOCATION_LATITUDE, 42.0f)
				.putFloat(SetingsActivity.PREF_LOCATION_LONGITUDE, 21.4f).commit();
		// Event 13 at 45, 25 lies far from the centre at 42, 21.4, so only events 11 and 12 are
		// expected as markers.
		store(event(11, "3", 42.0, 21.4, "1", 1765000000L, 0), event(12, "1", 42.02, 21.38, "1", 1765000000L, 0),
				event(13, "2", 45.0, 25.0, "1", 1765000000L, 0));
		MyMapActivity map = Robolectric.buildActivity(MyMapActivity.class).setup().get();
		settle();
		assertEquals("Events on the map", map.getTitle().toString());
		// MyMapActivity sets the MapView as its whole content view, so it is the first child of
		// the content frame.
		MapView mapView = (MapView) ((ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, ((MixOverlay) mapView.getOverlays().get(0)).size());

		// Two pixels up and left of the centre still falls on the marker of event 11, which sits
		// at the centre.
		tap(mapView, mapView.getWidth() / 2 - 2, mapView.getHeight() / 2 - 2);
		Intent details = shadowOf(map).getNextStartedActivity();
		assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("address 11", ((Map<?, ?>) details.getSerializableExtra("Address")).get(""));
	}

	@Test
	public void searchCentresThePickerAndATapThereIsReturned() throws Exception {
		ChangeLocationPreferenceActivity picker = Robolectric.buildActivity(ChangeLocationPreferenceActivity.class).setup().get();
		MapView mapView = (MapView) picker.findViewById(R.id.mapview1);
		GeoPoint start = mapView.getMapCenter();
		// 60 px right of and 150 px above the centre must give a point north and east of the
		// start, with a latitude still below 90.
		tap(mapView, mapView.getWidth() / 2 + 60, mapView.getHeight() / 2 - 150);
		picker.finish();
		Intent picked = shadowOf(picker).getResultIntent();
		double latitude = picked.getDoubleExtra(ChangeLocationPreferenceActivity.EXTRA_LATITUD, 0);
		assertTrue(latitude + " of " + start.getLatitudeE6(), latitude > start.getLatitudeE6() / 1E6 && latitude < 90);
		assertTrue(picked.getDoubleExtra(ChangeLocationPreferenceActivity.EXTRA_LONGITUDE, 0) > start.getLongitudeE6() / 1E6);

		EditText search = (EditText) picker.findViewById(R.id.SearchTextView);
		Address ohrid = new Address(Locale.ENGLISH);
		ohrid.setLatitude(41.1172);
		ohrid.setLongitude(20.8016);
		Geocoding.answer.add(ohrid);
		search.setText("Ohrid");
		// settle joins the search thread; onMainThread staying false shows the geocoder ran off
		// the main thread, and the centre moves to 41.1172 × 1E6 = 41117200.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
		assertFalse(Geocoding.onMainThread);
		assertEquals(41117200, mapView.getMapCenter().getLatitudeE6());
		assertEquals(20801600, mapView.getMapCenter().getLongitudeE6());

		// A tap at the new centre returns Ohrid's coordinates within 1e-5.
		tap(mapView, mapView.getWidth() / 2, mapView.getHeight() / 2);
		picker.finish();
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(41.1172, result.getDoubleExtra(ChangeLocationPreferenceActivity.EXTRA_LATITUD, 0), 1e-5);
		assertEquals(20.8016, result.getDoubleExtra(ChangeLocationPreferenceActivity.EXTRA_LONGITUDE, 0), 1e-5);

		// With an empty answer the search shows the not-found dialog and the centre stays at
		// Ohrid.
		Geocoding.answer.clear();
		search.setText("Nowhere at all");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(error.isShowing());
		assertEquals("Sorry, that address was not found.", shadowOf(error).getMessage().toString());
		assertEquals(41117200, mapView.getMapCenter().getLatitudeE6());
	}
}
