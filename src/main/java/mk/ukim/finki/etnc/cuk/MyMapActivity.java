/*
 * Shows a map centred on one point and fills a single marker overlay from a background download
 * around it. onCreate picks the centre through getCenter, sets zoom and centre, adds the overlay,
 * then starts DownloadWithProgressTask with the centre in microdegrees and the display radius. The
 * task's handleResults callback adds each returned GeoObject to the overlay and redraws the map.
 */
package mk.ukim.finki.etnc.cuk;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;

import java.util.List;

import mk.ukim.finki.etnc.cuk.model.GeoObject;
import mk.ukim.finki.etnc.cuk.overlays.MixOverlay;
import mk.ukim.finki.etnc.cuk.tasks.DownloadWithProgressTask;
import mk.ukim.finki.etnc.cuk.utils.GeoObjectsUtil;

/**
 * The stored events as markers around the event's point, the stored location or the last known
 * position. A tap on a marker opens its details.
 */
public class MyMapActivity extends MapActivity {

	private MapView mapView;
	/**
	 * Kept as a field so the task callback, which runs after onCreate has returned, can add
	 * markers to it.
	 */
	private MixOverlay overlay;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Dashboard.loadLocale(this);
		setTitle(R.string.map_activity_title);

		mapView = new MapView(this, getString(R.string.map_api_key));
		mapView.setBuiltInZoomControls(true);
		mapView.setClickable(true);
		setContentView(mapView);

		GeoPoint center = getCenter();
		mapView.getController().setZoom(12);
		mapView.getController().setCenter(center);

		overlay = new MixOverlay(this, getResources().getDrawable(R.drawable.map_pin_other));
		mapView.getOverlays().add(overlay);

		// The radius preference is held as a string, defaulting to "10"; a value that is not an
		// integer makes parseInt throw and onCreate fail.
		int radius = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this)
				.getString(SetingsActivity.PREF_DISPLAY_RADIUS, "10"));
		new DownloadWithProgressTask(this) {
			@Override
			public void handleResults(List<GeoObject> results) {
				for (GeoObject geoObject : results) {
					overlay.addOverlay(geoObject);
				}
				// Markers added after the first draw stay hidden until the view is invalidated.
				mapView.invalidate();
			}
		}.execute(center.getLatitudeE6(), center.getLongitudeE6(), radius);
	}

	/**
	 * The event's point when the details screen asked for it, else the stored location, else the
	 * last known position.
	 */
	private GeoPoint getCenter() {
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.getBoolean(DetailsActivity.FIXED_LOCATION)) {
			// Degrees become microdegrees by multiplying by 1E6 and truncating toward zero, e.g.
			// 41.5 gives 41500000; an absent extra reads as 0.0.
			return new GeoPoint((int) (extras.getDouble("EventLatitude") * 1E6),
					(int) (extras.getDouble("EventLongitude") * 1E6));
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		float latitude = prefs.getFloat(SetingsActivity.PREF_LOCATION_LATITUDE, -1);
		float longitude = prefs.getFloat(SetingsActivity.PREF_LOCATION_LONGITUDE, -1);
		// -1 is the read default meaning no point was stored; both coordinates must be present to
		// be used.
		if (latitude != -1 && longitude != -1) {
			return new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
		}
		return GeoObjectsUtil.getLocation(this);
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
}
