/*
 * Entry points that start the sync and push services.
 */
package mk.ukim.finki.etnc.cuk.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ServiceHelper {
	public final static String PREF_SERVICE_SCHEDULED = "PREF_SERVICE_SCHEDULED";
	
	public synchronized static void startSingletonService(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// SynchronizationService sets this flag when it schedules its alarm and clears it when it
		// cancels. So while the alarm is scheduled, this call starts nothing.
		boolean isStarted = prefs.getBoolean(PREF_SERVICE_SCHEDULED, false);
		
		if(!isStarted){
			Intent intent = new Intent(context, SynchronizationService.class);
	        context.startService(intent);
		}
	}
	
	public synchronized static void startOnPushService(Context context, String objId){
		Intent intent = new Intent(context, OnPushEventService.class);
		intent.putExtra("objId", objId);
        // Every call starts OnPushEventService with the given object id; repeated ids are not
        // filtered.
        context.startService(intent);
	}
}
