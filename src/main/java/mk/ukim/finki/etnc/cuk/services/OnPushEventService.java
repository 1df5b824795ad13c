/*
 * Service that fetches one pushed event by id with DownloadInDbCrisisEventsTask.
 */
package mk.ukim.finki.etnc.cuk.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import mk.ukim.finki.etnc.cuk.R;
import mk.ukim.finki.etnc.cuk.tasks.DownloadInDbCrisisEventsTask;
import mk.ukim.finki.etnc.cuk.tasks.DownloadTask;

public class OnPushEventService extends Service{

	String downloadUrl = "";
	Context ctx;
	
	@Override
	public void onCreate() {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The request URL is the push_event_url string resource followed by the objId extra.
		downloadUrl = getString(R.string.push_event_url) + intent.getExtras().getString("objId");
		DownloadTask dt = new DownloadInDbCrisisEventsTask(OnPushEventService.this, false); 
		dt.execute(downloadUrl);
		
		// Not sticky, so the system will not restart it with a null intent, which would fail at
		// getExtras.
		return Service.START_NOT_STICKY;
	}
	

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
