/*
 * Adds a database to the crisis-event download. Before the download it reads the highest stored id
 * into lastId, so only newer ids raise a notification. It stores each parsed event and afterwards
 * records when the update happened.
 */
package mk.ukim.finki.etnc.cuk.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.InputStream;
import java.util.Date;

import mk.ukim.finki.etnc.cuk.db.GeoObjectDBAdapter;
import mk.ukim.finki.etnc.cuk.model.GeoObject;

/**
 * Also writes every parsed event to the database, and by default clears the stored events once the
 * server has answered.
 */
public class DownloadInDbCrisisEventsTask extends DownloadCrisisEventsTask{

	private GeoObjectDBAdapter dbAdapter;
	private boolean delete=true;
	
	public DownloadInDbCrisisEventsTask(Context ctx) {
		super(ctx);
		dbAdapter = new GeoObjectDBAdapter(ctx);
	}
	
	public DownloadInDbCrisisEventsTask(Context ctx, boolean delete) {
		super(ctx);
		dbAdapter = new GeoObjectDBAdapter(ctx);
		this.delete = delete;
	}
	
	@Override
	public void afterBackgroundProcessing() {
		super.afterBackgroundProcessing();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor =prefs.edit();
		// The old last-update time moves into PREF_PREVIOUS_UPDATE before the current time is
		// written. This runs after every download, whether it was answered or not.
		editor.putLong(PREF_PREVIOUS_UPDATE, prefs.getLong(PREF_LAST_UPDATE,0));
		editor.putLong(PREF_LAST_UPDATE, new Date().getTime());
		editor.commit();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			dbAdapter.open();
			// If this read fails, lastId stays -1 and every downloaded event counts as new.
			lastId = dbAdapter.getLastId();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			dbAdapter.close();
		}
	}

	@Override
	protected void handleResult(InputStream in) throws Exception {
		// Only an answered download clears the stored events, so a failed one keeps them.
		if(delete) {
			try{
				dbAdapter.open();
				dbAdapter.deleteAll();
			}
			finally{
				dbAdapter.close();
			}
		}
		super.handleResult(in);
	}

	@Override
	protected void addNewCUKEvent(GeoObject geoObj) {
		// The superclass step runs first, so the event is already in the list, and may have set
		// the flag, even if the insert then throws.
		super.addNewCUKEvent(geoObj);
		 try{
		dbAdapter.open();
		dbAdapter.insert(geoObj);
		}
		finally{
			dbAdapter.close();
		}
	}
}
