/*
 * Checks the location providers for an Activity and subscribes to their updates. register() reads
 * which providers are enabled, then either shows a settings prompt or subscribes this object to
 * GPS and/or network updates while a cancellable progress dialog waits for the first fix. Each fix
 * is re-timestamped, closes that dialog and is forwarded to the caller's listener. unregister()
 * removes the subscription.
 */
package mk.ukim.finki.etnc.cuk.utils;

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

public class LocationUtil implements LocationListener {
	private boolean isGPSEnabled = false;
	private boolean isNetworkEnabled = false;

	private boolean requireGps;
	private boolean requireNetwork;
	private boolean listenForLocationUpdates;
	private Location currentLocation;
	private Activity context;
	private LocationManager locationManager;
	private Dialog dialog;
	private LocationListener listener;

	public LocationUtil(final Activity context, LocationListener listener,
			boolean requreGps, boolean requireNetwork,
			boolean listenForLocationUpdates) {
		super();
		this.context = context;
		this.locationManager = (LocationManager) this.context
				.getSystemService(Context.LOCATION_SERVICE);
		this.requireGps = requreGps;
		this.requireNetwork = requireNetwork;
		this.listenForLocationUpdates = listenForLocationUpdates;
		this.listener = listener;
	}

	public void register() {
		// getting GPS status
		isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

		// getting network status
		isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		// The prompt appears when no provider is on, or when a provider the constructor marked as
		// required is off; with requireGps true and only the network enabled, it still prompts.
		if ((!isGPSEnabled && !isNetworkEnabled)
				|| (requireGps && !isGPSEnabled)
				|| (requireNetwork && !isNetworkEnabled)) {
			showSettingsAlert();
		} else {
			// Every enabled provider is subscribed, each asking for updates at least 60000 ms and
			// 5 metres apart.
			if (isGPSEnabled) {
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000,
						5.0f, this);
			}
			if (isNetworkEnabled) {
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000,
						5.0f, this);
			}
			// The wait dialog is indeterminate and cancellable, and cancelling it dismisses it and
			// finishes the owning Activity.
			dialog = ProgressDialog.show(context,
					context.getString(R.string.waiting_gps_position_title),
					context.getString(R.string.waiting_gps_position_msg), true,
					true, new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							dialog.dismiss();
							context.finish();
						}
					});
		}
	}

	public void unregister() {
		locationManager.removeUpdates(this);
	}

	public void showSettingsAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

		// Setting Dialog Title
		alertDialog.setTitle("GPS settings");

		// Setting Dialog Message
		alertDialog
				.setMessage("GPS is not enabled. Do you want to go to settings menu?");

		// On pressing Settings button
		alertDialog.setPositiveButton("Settings",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						// Opens the system location settings screen, and nothing here runs
						// register() again when the user comes back. The negative button instead
						// finishes the Activity.
						context.startActivity(intent);
					}
				});

		// on pressing cancel button
		alertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						context.finish();
					}
				});

		// Showing Alert Message
		alertDialog.show();
	}

	@Override
	public void onLocationChanged(final Location location) {
		currentLocation = location;
		// The provider's timestamp is replaced with the current wall-clock time, so consumers see
		// when the fix was received.
		currentLocation.setTime(new Date().getTime());
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		listener.onLocationChanged(currentLocation);
		// In one-shot mode, updates stop only after a GPS fix. A network fix is forwarded but
		// leaves every subscription running, so a later GPS fix can still arrive.
		if (!listenForLocationUpdates
				&& LocationManager.GPS_PROVIDER.equals(currentLocation
						.getProvider())) {
			locationManager.removeUpdates(this);
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
