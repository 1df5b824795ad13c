/*
 * Map screen where the user picks a place, which is returned as the activity result. Positions
 * reported by LocationOverlay reach onLocationChanged, which stamps each one with the current
 * time, stores it in mCurrentLocation and recentres the map through setStartPoint. The search box
 * geocodes typed text on a SearchClicked thread, then recentres on the UI thread or shows an error
 * dialog when nothing is found. A search moves the map only and leaves mCurrentLocation unchanged.
 * finish() returns the stored latitude and longitude, if any.
 */
package mk.ukim.finki.etnc.cuk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;

import java.util.List;
import java.util.Locale;

import mk.ukim.finki.etnc.cuk.overlays.LocationOverlay;
import mk.ukim.finki.etnc.cuk.utils.GeoObjectsUtil;

public class ChangeLocationPreferenceActivity extends MapActivity {
	
	/**
	 * Keys of the latitude and longitude extras that finish() puts in the result.
	 */
	public static final String EXTRA_LONGITUDE = "longitude";
	public static final String EXTRA_LATITUD = "latitude";
	
	EditText mapSearchBox;
	MapController controller;
	private MapView mapView;
	private GeoPoint startPoint;
	SharedPreferences prefs;
	private LocationOverlay overlay;
	/**
	 * Last position reported by the overlay; while it is null, finish() adds no coordinates.
	 */
	private Location mCurrentLocation;
	
	@Override
	public synchronized void onCreate(Bundle icicle) { 
		Dashboard.loadLocale(this);
		super.onCreate(icicle);  
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.map_search_layout);



		mapView = (MapView) findViewById(R.id.mapview1);
		mapView.setBuiltInZoomControls(true);
		mapView.setClickable(true);
		mapView.setSatellite(false);
		mapView.setEnabled(true);
		mapView.setLongClickable(true);


		controller = mapView.getController();

		

		overlay = new LocationOverlay(this);
		// The onLocationChanged field is set during construction, before onCreate runs, so the
		// listener passed here is not null.
		overlay.setLocationChnagedListener(onLocationChanged);
		
		setProgressBarVisibility(true);
		
		registerForContextMenu(mapView);

		// The map first centres on the point GeoObjectsUtil gives for this context.
		startPoint = GeoObjectsUtil.getLocation(this);
		setStartPoint(startPoint);
		createOverlay();

		mapSearchBox = (EditText) findViewById(R.id.SearchTextView);


		mapSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// The && chain binds tighter than ||, so a raw key event counts only as an Enter
				// key going down, while any of the three IME actions counts on its own.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_ACTION_DONE
						|| actionId == EditorInfo.IME_ACTION_GO
						|| event != null
						&& event.getAction() == KeyEvent.ACTION_DOWN
						&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mapSearchBox.getWindowToken(), 0);

					// Zoom is set before the lookup, so it changes even when no address is found.
					controller.setZoom(15);
					// The address is looked up on the search's own thread, and the outcome is shown
					// on the UI thread once it is known.
					final SearchClicked sc = new SearchClicked(mapSearchBox.getText().toString()) {
						@Override
						public void run() {
							// super.run() does the geocoding synchronously on this thread, so p is
							// already set or left null when the UI task is posted.
							super.run();
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// A null p means no match or a failed lookup; the map then
									// recentres on the previous startPoint.
									if(p != null){
										startPoint = p;
									}else{
										Dialog locationError = new AlertDialog.Builder(ChangeLocationPreferenceActivity.this)
										.setIcon(0)
										.setTitle(getString(R.string.error))
										.setPositiveButton(R.string.ok, null)
										.setMessage(getString(R.string.sorry))
										.create();
										locationError.show();
									}
									setStartPoint(startPoint);
								}
							});
						}
					};
					// The query was copied into the thread when it was built, so clearing the box
					// below does not affect the search.
					sc.execute();
					mapSearchBox.setText("",TextView.BufferType.EDITABLE);
					// Returning true consumes the action so the editor does not process it
					// further.
					handled = true;
				}
				return handled;
			}
		});
	}

	public boolean onCreateOptionsMenu(Menu menu){
		
		// Item ids 1 and 2 are the cases matched in onOptionsItemSelected.
		MenuItem normal = menu.add(1, 1, 1, "Normal View");
		MenuItem satelite = menu.add(1, 2, 2, "Satelite View");


		normal.setIcon(android.R.drawable.ic_menu_gallery);
		satelite.setIcon(android.R.drawable.ic_menu_mapmode);

		return true;
	}



	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;
		switch (item.getItemId()) {
		case 1:
			mapView.setSatellite(false);
			mapView.invalidate();
			break;
		case 2:
			mapView.setSatellite(true);
			mapView.invalidate();
			break;
		default:
			// Unknown ids return false so the framework can handle them.
			result = false;
			break;
		}
		return result;
	}
	
	

	/**
	 * Clears every overlay and re-adds only the location overlay, so repeated calls never stack
	 * copies, then animates to the point.
	 */
	public void setStartPoint(GeoPoint startPoint){
		mapView.getOverlays().clear();
		mapView.getOverlays().add(overlay);
		controller.animateTo(startPoint);
	}   

	public void createOverlay(){
		
	}
	protected boolean isRouteDisplayed(){  
		return false; 
	}
	
	
	/**
	 * Thread that geocodes the query once and leaves the result in p for the overriding run to
	 * read.
	 */
	class SearchClicked extends Thread  {
		GeoPoint p;
		private String toSearch;
		private Address address;
		Context ctx;

		public SearchClicked(String s){
			this.toSearch = s;
		}

		/**
		 * Takes the first of at most one Geocoder match and converts it to microdegrees, so a
		 * latitude of 41.5 becomes 41500000. Returns false on no match or on any exception,
		 * leaving p null.
		 */
		protected Boolean doInBackground(Void... urls) {
			try {
				
				Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());			
				List<Address> addresses = geocoder.getFromLocationName(toSearch, 1);

				if(addresses==null || addresses.isEmpty()){

					System.out.println("Greska, ne e najdena baranata adresa!");
					return false;
				}
				address = addresses.get(0);

				p = new GeoPoint((int)(address.getLatitude() * 1E6), (int)(address.getLongitude() * 1E6));

			} catch (Exception e) {                
				Log.e("", "Something went wrong: ", e);
				return false;
			}
			return true;
		}

		/**
		 * Starts the thread; the parameters are ignored.
		 */
		public void execute(Void... params) {   
			start();
		}
		
		public void run(){
			doInBackground();   	
		}



	}
 
	@Override
	public void finish() {
		Intent resultIntent = new Intent();
		// The result is always RESULT_OK, and it carries coordinates only if the overlay reported
		// a position, so a caller must check for the extras.
		if(mCurrentLocation!=null){
			resultIntent.putExtra(EXTRA_LATITUD, mCurrentLocation.getLatitude());
			resultIntent.putExtra(EXTRA_LONGITUDE, mCurrentLocation.getLongitude());
		}
		setResult(Activity.RESULT_OK,resultIntent);
		super.finish();
	}
	
	private LocationOverlay.LocationChanged onLocationChanged = new LocationOverlay.LocationChanged() {
		
		@Override
		public void onLocationChanged(Location p) {
			// Stamps the time of receipt on the reported Location before it is stored.
			p.setTime(System.currentTimeMillis());
			updateLocation(p);
			
		}
	};
	private void updateLocation(Location p){
		mCurrentLocation = p;
		// Converts degrees to the microdegrees GeoPoint expects by multiplying by 1e6 and
		// truncating.
		startPoint = new GeoPoint((int) (p.getLatitude() * 1e6), (int) (p.getLongitude() * 1e6));
		setStartPoint(startPoint);  
	}
}
