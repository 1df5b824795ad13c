/*
 * Dashboard tile that toggles between GPS-based location and a manually chosen one. The mode is
 * kept in default shared preferences, and each click reads it, flips it and swaps the tile's image
 * field to match. Switching to manual mode opens ChangeLocationPreferenceActivity for a result,
 * and switching back to GPS erases the stored coordinates.
 */
package mk.ukim.finki.etnc.cuk.model;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import mk.ukim.finki.etnc.cuk.ChangeLocationPreferenceActivity;
import mk.ukim.finki.etnc.cuk.Dashboard;
import mk.ukim.finki.etnc.cuk.R;

public class ChooseLocationDashboardItem extends DashboardItem{
	
	private SharedPreferences settings;
	private String gps_pref;
	
	public static final String GPS_PREF_VALUE = "true";

	protected ChooseLocationDashboardItem(String text, Class<? extends Activity> activity, Activity context) {
		super(text, null, activity, context);
		settings  = PreferenceManager.getDefaultSharedPreferences(context);
	    // The key and its default are the same constant, so an unset preference counts as GPS
	    // mode.
	    gps_pref = settings.getString(GPS_PREF_VALUE, GPS_PREF_VALUE);
	    if (GPS_PREF_VALUE.equals(gps_pref)) {
	    	image = "drawable/gps_loc";		
		} else{
			image = "drawable/default_loc";
		}
	}
	
	/**
	 * onClick detector for ChooseLocation item
	 */
	@Override
	public void onClick(View v) {
		 
		SharedPreferences.Editor edit =  settings.edit();
        // Re-read on each click so the toggle follows the stored value, not the one cached at
        // construction.
        gps_pref = settings.getString(GPS_PREF_VALUE, GPS_PREF_VALUE);
 
        if (GPS_PREF_VALUE.equals(gps_pref)) {
        	//gps location
    	   	edit.putString(GPS_PREF_VALUE, "false");    	   	
            Intent intent = new Intent(context, ChangeLocationPreferenceActivity.class);
            context.startActivityForResult(intent, Dashboard.CHOOSE_LOCATION_RESULT_CODE);
            image = "drawable/default_loc";
        } else {
        	//default location
        	edit.putString(GPS_PREF_VALUE, GPS_PREF_VALUE);
        	
        	SharedPreferences.Editor defaultEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        	// The manual coordinates are dropped, and this editor is committed before the mode
        	// change on the outer editor.
        	defaultEditor.remove("PREF_LOCATION_LATITUDE");
        	defaultEditor.remove("PREF_LOCATION_LONGITUDE");
        	defaultEditor.commit();
        	
        	image = "drawable/gps_loc";
        	Toast.makeText(context, context.getString(R.string.gpsLocationSelected), Toast.LENGTH_LONG).show();
        }
        
        edit.commit();
	}

}
