/*
 * When default preferences hold no application id, stores one made of "a" followed by the current
 * time in milliseconds, so 123456789 ms gives a123456789. Later starts keep the stored id.
 */
package mk.ukim.finki.etnc.cuk;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Date;

public class CukApplication extends Application {
	
	public static final String PREF_APPLICATION_ID = "PREF_APPLICATION_ID";
	
	@Override
	public void onCreate() {
		super.onCreate();
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		String appId = settings.getString(PREF_APPLICATION_ID, null);
		if(appId==null){
			SharedPreferences.Editor edit = settings.edit();
			edit.putString(PREF_APPLICATION_ID, String.format("a%d", new Date().getTime()));
			edit.commit(); 
		}
	}
}
