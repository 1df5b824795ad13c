package mk.ukim.finki.etnc.cuk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mk.ukim.finki.etnc.cuk.services.SynchronizationService;

/**
 * Receives the refresh alarm's broadcast and starts SynchronizationService, which re-arms the
 * alarm and downloads events.
 */
public class UpdateReceiver extends BroadcastReceiver {
	public final static String ACTION_REFRESH_GEO_OBJECTS_ALARM = "mk.ukim.finki.etnc.cuk.ACTION_REFRESH_GEO_OBJECTS_ALARM";

	public UpdateReceiver() {
		super();
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// launches the service
        Intent i = new Intent(context, SynchronizationService.class);
        // It is started for any intent delivered here, because the action is not checked.
        context.startService(i);
	}

}
