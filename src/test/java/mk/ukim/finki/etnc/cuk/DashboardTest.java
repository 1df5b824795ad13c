/*
 * Drives the launcher screen through three cases: its six tiles and the screens they open, and the
 * language button leading to a language change seen on the details screen. It also covers the
 * location tile, which stores a picked point on first use and returns to GPS on the next.
 */
package mk.ukim.finki.etnc.cuk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.maps.MapView;

import java.util.Locale;

import mk.ukim.finki.etnc.cuk.model.GeoObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class DashboardTest extends AppTest {

	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());

	@Test
	public void startShowsSixTilesThatOpenTheirScreens() {
		// Application startup has already written an id of the form a followed by digits before
		// any screen is built.
		assertTrue(prefs.getString(CukApplication.PREF_APPLICATION_ID, "").matches("a\\d+"));
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
		GridView grid = (GridView) dashboard.findViewById(R.id.dashboardGrid);
		String[] texts = { "Event list", "Map", "Hazard guides", "Settings", "Choose location", "Report an event" };
		Class<?>[] screens = { MyListActivity.class, MyMapActivity.class, DescriptionsActivity.class,
				SetingsActivity.class, ChangeLocationPreferenceActivity.class, UserUploadActivity.class };
		assertEquals(6, grid.getAdapter().getCount());
		// Each tile is built fresh by the adapter and clicked; the started activities must come in
		// the same order as texts and screens.
		for (int i = 0; i < 6; i++) {
			View tile = grid.getAdapter().getView(i, null, grid);
			assertEquals(texts[i], ((TextView) tile.findViewById(R.id.dashboardItemText)).getText().toString());
			assertNotNull(((ImageView) tile.findViewById(R.id.dashboardItemImage)).getDrawable());
			tile.performClick();
			assertEquals(screens[i].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void chosenLanguageShowsTheEventTextInIt() {
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
		dashboard.findViewById(R.id.langBtn).performClick();
		Intent started = shadowOf(dashboard).getNextStartedActivity();
		// Setting the value stores "mk" as the language; the details screen built afterwards loads
		// it in onCreate and shows the "mk" entries that event() adds.
		LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class, started).setup().get();
		((ListPreference) language.findPreference(SetingsActivity.PREF_LANGUAGE)).setValue("mk");

		GeoObject go = event(7, "3", 42, 21.4, "1", 1765000000L, 0);
		DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
				new Intent(app(), DetailsActivity.class).putExtras(go.getBundle())).setup().get();
		assertEquals("mk", Locale.getDefault().getLanguage());
		assertEquals("адреса 7", ((TextView) details.findViewById(R.id.AddressText)).getText().toString());
		assertEquals("опис 7", ((TextView) details.findViewById(R.id.DescriptionText)).getText().toString());
	}

	@Test
	public void locationTileStoresThePickedPointThenGoesBackToGps() {
		ActivityController<Dashboard> controller = Robolectric.buildActivity(Dashboard.class).setup();
		Dashboard dashboard = controller.get();
		GridView grid = (GridView) dashboard.findViewById(R.id.dashboardGrid);
		// With no stored point the tile shows gps_loc; its click swaps to default_loc and starts
		// the picker for result with request code 101, Dashboard.CHOOSE_LOCATION_RESULT_CODE.
		assertEquals(R.drawable.gps_loc, locationIcon(grid));
		grid.getAdapter().getView(4, null, grid).performClick();
		assertEquals(R.drawable.default_loc, locationIcon(grid));
		ShadowActivity.IntentForResult picking = shadowOf(dashboard).getNextStartedActivityForResult();
		assertEquals(101, picking.requestCode);

		ChangeLocationPreferenceActivity picker = Robolectric
				.buildActivity(ChangeLocationPreferenceActivity.class, picking.intent).setup().get();
		// A tap on the picker's map sets the extras that finish() returns as its result.
		tap((MapView) picker.findViewById(R.id.mapview1), 10, 10);
		picker.finish();
		Intent picked = shadowOf(picker).getResultIntent();
		assertTrue(picked.hasExtra("latitude"));
		// Delivered to Dashboard.onActivityResult, which stores the doubles as floats; that
		// narrowing is why the comparison allows 1e-4.
		shadowOf(dashboard).receiveResult(picking.intent, Activity.RESULT_OK, picked);
		assertEquals(picked.getDoubleExtra("latitude", 0), prefs.getFloat(SetingsActivity.PREF_LOCATION_LATITUDE, 0), 1e-4);
		assertEquals(picked.getDoubleExtra("longitude", 0), prefs.getFloat(SetingsActivity.PREF_LOCATION_LONGITUDE, 0), 1e-4);

		// A second click, now with a point stored, removes both keys, shows the GPS toast and
		// restores the gps_loc icon.
		grid.getAdapter().getView(4, null, grid).performClick();
		assertFalse(prefs.contains(SetingsActivity.PREF_LOCATION_LATITUDE));
		assertFalse(prefs.contains(SetingsActivity.PREF_LOCATION_LONGITUDE));
		assertEquals("GPS location selected", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.gps_loc, locationIcon(grid));
	}

	/**
	 * Reads the resource id the tile's icon was created from, building tile 4 anew each time so
	 * its current state is shown.
	 */
	private static int locationIcon(GridView grid) {
		ImageView icon = (ImageView) grid.getAdapter().getView(4, null, grid).findViewById(R.id.dashboardItemImage);
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}
}
