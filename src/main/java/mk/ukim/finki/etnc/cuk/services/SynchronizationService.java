package mk.ukim.finki.etnc.cuk.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;

import mk.ukim.finki.etnc.cuk.R;
import mk.ukim.finki.etnc.cuk.receivers.UpdateReceiver;
import mk.ukim.finki.etnc.cuk.tasks.DownloadInDbCrisisEventsTask;
import mk.ukim.finki.etnc.cuk.tasks.DownloadTask;

public class SynchronizationService extends Service {
	
	AlarmManager alarms;
	PendingIntent alarmIntent;
	Context ctx;
	public static final Long DAY_MILISECONDS = 86400000L;
	public static final Long WEEK_MILISECONDS = DAY_MILISECONDS * 7;
	Boolean scheduled = false;
	String downloadUrl = "";

	@Override
	public void onCreate() {
    	Log.d("TAG", "onCreate");
		
		alarms = (AlarmManager) getSystemService(ALARM_SERVICE);
		// Broadcast received by UpdateReceiver when the alarm fires
        final String ALARM_ACTION = UpdateReceiver.ACTION_REFRESH_GEO_OBJECTS_ALARM;
        Intent intentToFire = new Intent(ALARM_ACTION);
        // An equal intent gives an equivalent PendingIntent in every instance, so the cancel below
        // matches the alarm set earlier.
        alarmIntent = PendingIntent.getBroadcast(this, 0, intentToFire, 0);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String freqIndexStr = prefs.getString("PREF_UPDATE_FREQ", "24");
		// The frequency is stored as a string of hours and must be numeric. 24 gives 86,400,000
		// ms, and int holds values up to 596 hours.
		int updateFreq = Integer.parseInt(freqIndexStr);
		int updateFrequency = updateFreq*60*60*1000;
		boolean autoUpdate = prefs.getBoolean("PREF_AUTO_UPDATE", true);
    	
		// Each start with auto update on (the first, and each from the alarm's broadcast) sets the
		// repeating alarm, which replaces the earlier one, persists the flag and downloads. The
		// alarm fires one period from now; ELAPSED_REALTIME does not wake the device. A start with
		// auto update off cancels the alarm and clears the flag.
		if (autoUpdate) { 
			// Pick up the service and set alarms
			int alarmType = AlarmManager.ELAPSED_REALTIME;
	        long timeToRefresh = SystemClock.elapsedRealtime() + updateFrequency;
	        
	        alarms.setRepeating(alarmType, timeToRefresh, updateFrequency, alarmIntent);
	        
	        SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(ServiceHelper.PREF_SERVICE_SCHEDULED, true);
			editor.commit();
			
			downloadUrl = getString(R.string.active_locations_service);
			DownloadTask dt = new DownloadInDbCrisisEventsTask(SynchronizationService.this); 
			dt.execute(downloadUrl);

		} else {
			// Pick up the service and cancel alarms
			alarms.cancel(alarmIntent);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(ServiceHelper.PREF_SERVICE_SCHEDULED, false);
			editor.commit();
		}
		
		return Service.START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
