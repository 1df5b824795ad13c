/*
 * Turns each tap on the map into a Location, dividing the microdegree coordinates by 1E6 (41117200
 * becomes 41.1172), and passes it to the listener if one is set.
 */
package mk.ukim.finki.etnc.cuk.overlays;

import android.content.Context;
import android.location.Location;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

/**
 * Hands the listener the point tapped on the map as a Location.
 */
public class LocationOverlay extends Overlay {

	public interface LocationChanged {
		void onLocationChanged(Location p);
	}

	private LocationChanged listener;

	public LocationOverlay(Context context) {
		super();
	}

	public void setLocationChnagedListener(LocationChanged listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		Location location = new Location("map");
		location.setLatitude(p.getLatitudeE6() / 1E6);
		location.setLongitude(p.getLongitudeE6() / 1E6);
		if (listener != null) {
			listener.onLocationChanged(location);
		}
		// The tap is reported as handled even when no listener is set.
		return true;
	}
}
