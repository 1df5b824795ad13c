/*
 * Base activity that makes sure a recent position is available before subclasses act on it. On
 * each resume it keeps a fix it already holds, or else falls back to the last known GPS fix. If
 * neither is there, or the fix is older than maxLocationAge, it asks both the GPS and network
 * providers for updates behind a cancelable progress dialog. When GPS is off, it offers the
 * location settings screen instead. Each accepted fix goes to the subclass through
 * onLocationObtained, and updates stop on pause and, unless listening was turned on, after the
 * first GPS fix.
 */
package mk.ukim.finki.etnc.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import java.util.Date;

import mk.ukim.finki.etnc.cuk.R;

public abstract class GpsLocationRequiredActivity extends Activity implements LocationListener {

	protected Location currentLocation;
	private LocationManager locationManager;
	private Dialog dialog;
	/**
	 * Age limit in milliseconds past which a fix counts as stale; 120000 is two minutes.
	 */
	private long maxLocationAge = 120000;
	/**
	 * When false, updates are removed after the first GPS fix; a network fix never stops them.
	 */
	private boolean listenForLocationUpdates = false;

	public GpsLocationRequiredActivity() {
		super();
	}

	/**
	 * Takes the age limit in milliseconds in place of the two-minute default.
	 */
	public GpsLocationRequiredActivity(int maxLocationAge) {
		super();
		this.maxLocationAge = maxLocationAge;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set here, before onResume, because initializeGps and onPause both use this
		// manager.
		locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		initializeGps();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Drops every update request so no fix arrives while paused; the next onResume runs the
		// whole check again.
		locationManager.removeUpdates(this);
	}

	private void initializeGps() {
		Long now = new Date().getTime();
		String provider = LocationManager.GPS_PROVIDER;
		// A fix held from an earlier resume is kept. Only when there is none does this fall back
		// to the last known GPS fix, which a fresh one hands on below.
		Location held = currentLocation;
		if (currentLocation == null)
			currentLocation = locationManager.getLastKnownLocation(provider);
		// Example: a fix taken 180000 ms ago exceeds the 120000 ms default, so it is dropped and
		// fresh updates are requested.
		if (currentLocation == null || (now - currentLocation.getTime()) > maxLocationAge) {
			currentLocation = null;
			boolean isGPSEnabled = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);

			// Returning from the settings screen resumes the activity, which runs this check
			// again.
			if (!isGPSEnabled) {
				showSettingsAlert();
			} else {
				
				// Both providers are asked, with at least 60000 ms and 5 metres between updates,
				// and the first to answer reaches onLocationChanged.
				locationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, 60000, 5, this);
				locationManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER, 60000, 5, this);

				// The dialog is cancelable, and cancelling it finishes the activity. One shown on an
				// earlier resume is replaced.
				if (dialog != null)
					dialog.dismiss();
				dialog = ProgressDialog
						.show(this,
								getString(R.string.waiting_gps_position_title),
								getString(R.string.waiting_gps_position_msg),
								true, true, new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
										dialog.dismiss();
										finish();
									}

								});
			}
		} else if (held == null) {
			// Only a fix newly taken from the last known location is reported here; a held one was
			// already handed to the subclass on an earlier pass.
			onLocationObtained(currentLocation);
		}
	}

	/**
	 * Choosing Settings opens the system location screen, while Cancel closes the activity instead
	 * of waiting for a fix.
	 */
	public void showSettingsAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		alertDialog.setTitle("GPS settings");

		alertDialog
				.setMessage("GPS is not enabled. Do you want to go to settings menu?");

		alertDialog.setPositiveButton("Settings",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(intent);
					}
				});

		alertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});

		alertDialog.show();
	}

	@Override
	public final void onLocationChanged(Location location) {
		currentLocation = location;
		// The fix's own time is replaced with the time it arrived, so the age check on a later
		// resume measures from receipt.
		currentLocation.setTime(new Date().getTime());
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		onLocationObtained(currentLocation);
		
		// A network fix leaves updates running so that a GPS fix can still follow it.
		if(!listenForLocationUpdates && LocationManager.GPS_PROVIDER.equals(currentLocation.getProvider())){		
			locationManager.removeUpdates(this);
		}
	}

	/**
	 * Receives each accepted fix: a fresh last known one on resume, or one from a provider update.
	 */
	public abstract void onLocationObtained(Location location);

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public Location getCurrentLocation() {
		return currentLocation;
	}
	
	/**
	 * Set to true before a fix arrives to keep updates running after the first GPS fix, up to
	 * onPause.
	 */
	public void setListenForLocationUpdates(boolean listenForLocationUpdates) {		
		this.listenForLocationUpdates = listenForLocationUpdates;
	}
}
