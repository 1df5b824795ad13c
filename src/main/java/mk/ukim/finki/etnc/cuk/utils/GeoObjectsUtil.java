/*
 * Returns the device's last known position as a GeoPoint in integer microdegrees, trying the GPS
 * provider first, then the network provider, and falling back to fixed coordinates when neither
 * has a fix.
 */
package mk.ukim.finki.etnc.cuk.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.maps.GeoPoint;

public class GeoObjectsUtil {
	private static final double SKOPJE_SQUARE_LATITUDE = 41.995828195848325;
	private static final double SKOPJE_SQUARE_LONGITUDE = 21.43136501312256;
	static double lat;
	static double lon;

	public static GeoPoint getLocation(Context ctx) {
		LocationManager locationManager = (LocationManager) ctx
				.getSystemService(Context.LOCATION_SERVICE);
		// GPS
		Location location = locationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		// Start from the fallback point scaled by 1E6, so a latitude of 41.9958 becomes 41995800
		// after the int cast below.
		double placeLat = SKOPJE_SQUARE_LATITUDE * 1E6, placeLong = SKOPJE_SQUARE_LONGITUDE * 1E6;
		if (location != null) {
			placeLat = (location.getLatitude()) * 1E6;
			placeLong = (location.getLongitude()) * 1E6;
		} else {

			location = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null) {
				placeLat = (location.getLatitude()) * 1E6;
				placeLong = (location.getLongitude()) * 1E6;
			}
		}
		GeoPoint p = new GeoPoint((int) placeLat, (int) placeLong);
		return p;
	}
}
