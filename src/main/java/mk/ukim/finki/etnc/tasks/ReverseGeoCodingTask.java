/*
 * Looks up at most one address, in the default locale, for the first Location passed to execute().
 * It hands the resulting list to the listener on the Handler's thread before the dialog closes.
 */
package mk.ukim.finki.etnc.tasks;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.util.List;
import java.util.Locale;

import mk.ukim.finki.etnc.cuk.R;
import mk.ukim.finki.etnc.cuk.tasks.OnGeoAddressObtainedListener;

public class ReverseGeoCodingTask extends DialogTask<Location> {
	
	private OnGeoAddressObtainedListener onAddressObtainedListener;
	private List<Address> addresses;
	private Geocoder geocoder;

	public ReverseGeoCodingTask(Context ctx,OnGeoAddressObtainedListener onAddressObtainedListener) {
		super(ctx, R.string.reverse_geocoding_dialog_title, R.string.reverse_geocoding_dialog_description);
		this.onAddressObtainedListener = onAddressObtainedListener;
		geocoder = new Geocoder(ctx, Locale.getDefault());
	}
	
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected void onPostExecute() {
		// The listener is called before super.onPostExecute(), so it runs while the progress
		// dialog is still showing.
		onAddressObtainedListener.onAddressObtained(addresses);
		super.onPostExecute();
	}


	@Override
	protected Void doInBackground(Location... params) {
		Location currentLocation = params[0];
		try {
			addresses = geocoder.getFromLocation(currentLocation.getLatitude(),
					currentLocation.getLongitude(), 1);
		} catch (Exception ex) {			
			ex.printStackTrace();
		}
		return null;
	}

}
