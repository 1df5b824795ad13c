/*
 * Lists crisis events and lets the user open one in DetailsActivity. Most list loads go through
 * ListDownloadTask, whose handleResults refills the shared adapter and reapplies the grouping
 * mode. RefreshEventsTask and the broadcast receiver finish by starting one, while
 * CrowdDownloadTask refills the adapter itself. While the activity is resumed, a receiver listens
 * for the geo-objects-downloaded broadcast and reloads the list. When the activity is started or
 * re-delivered from the new-event notification, showNewResults makes loads keep only events
 * changed since the last saved update.
 */
package mk.ukim.finki.etnc.cuk;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mk.ukim.finki.etnc.cuk.adapters.GeoObjectAdapter;
import mk.ukim.finki.etnc.cuk.model.GeoObject;
import mk.ukim.finki.etnc.cuk.tasks.DownloadCrisisEventsTask;
import mk.ukim.finki.etnc.cuk.tasks.DownloadInDbCrisisEventsTask;
import mk.ukim.finki.etnc.cuk.tasks.DownloadTask;
import mk.ukim.finki.etnc.cuk.tasks.DownloadWithProgressTask;
import mk.ukim.finki.etnc.cuk.tasks.NotificationDownloadTask;

public class MyListActivity extends Activity {

	SharedPreferences prefs;
	String lang;
	NotificationManager notificationManager;

	/**
	 * Broadcast action that triggers a list reload while the activity is resumed.
	 */
	IntentFilter filter = new IntentFilter("mk.ukim.finki.etnc.cuk.ACTION_DOWNLOADED_GEO_OBJECTS");
	/**
	 * Reassigned to each load's result, while the rows on screen come from the items added to the
	 * adapter.
	 */
	public ArrayList<GeoObject> geoObjects = new ArrayList<GeoObject>();
	GeoObject selectedItem;
	ListView geoObjectsList;
	private GeoObjectAdapter adapter;
	Locale locale;
	/**
	 * Kept so that each reload reapplies the header mode chosen in the menu.
	 */
	private boolean groupEvents = false;
	private boolean showNewResults;
	private ListUpdatedEventsReceiver receiver;
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		if (intent != null) {
			// Only sets the flag; the filter takes effect on the next load, such as the refresh
			// item or a broadcast.
			showNewResults = intent.getBooleanExtra(NotificationDownloadTask.EXTRA_SHOW_NEW, false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The locale is applied before inflation so that the layout and title strings use the
		// chosen language.
		Dashboard.loadLocale(this);
		setContentView(R.layout.activity_list);
		setTitle(R.string.regular_events_option);
				
		geoObjectsList = (ListView) findViewById(R.id.geoObjectsList);
		
		receiver = new ListUpdatedEventsReceiver();
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		lang = prefs.getString("PREF_LANGUAGE", "en");
		
    	String svcName = Context.NOTIFICATION_SERVICE;
    	notificationManager = (NotificationManager)getSystemService(svcName);
		
		geoObjectsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// The position indexes the adapter's rows, which it sorts for grouping
						// apart from geoObjects.
						selectedItem = adapter.getItem(position);
						
						Intent textIntent = new Intent(view.getContext(),
								DetailsActivity.class);
						textIntent.putExtras(selectedItem.getBundle());
						startActivity(textIntent);
					}
				});
		// The click listener reads this adapter only when a row is tapped, so creating the adapter
		// after the listener is fine.
		adapter = new GeoObjectAdapter(this, R.layout.listview_item_row,
				geoObjects);
		geoObjectsList.setAdapter(adapter);
		// Started from the new-event notification, the first load keeps only the new events.
		showNewResults = getIntent().getBooleanExtra(NotificationDownloadTask.EXTRA_SHOW_NEW, false);
		getPopulateTask().execute();
	}

	class ListUpdatedEventsReceiver extends BroadcastReceiver {
	
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each broadcast starts a fresh ListDownloadTask.
			new ListDownloadTask(MyListActivity.this).execute();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver is released in onPause, so recreate it when returning
		if (receiver == null) {
			receiver = new ListUpdatedEventsReceiver();
		}
		registerReceiver(receiver, this.filter);
		
		// The new-event notification is cleared whenever the list is on screen.
		notificationManager.cancel(NotificationDownloadTask.NOTIFICATION_ID);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(receiver != null){
			unregisterReceiver(receiver);
			receiver = null;
		}
	}
	
	/**
	 * Runs the DownloadInDbCrisisEventsTask work behind a progress dialog, then reloads the list
	 * through ListDownloadTask.
	 */
	class RefreshEventsTask extends DownloadInDbCrisisEventsTask {

		private ProgressDialog loadingDialog;

		public RefreshEventsTask(Context ctx) {
			super(ctx);
			disableNotifications();
		}

		@Override
		protected void onPreExecute() {
			// The dialog must be built before it is shown, and the superclass pre-step runs after
			// it is visible.
			createDialog();
			loadingDialog.show();
			super.onPreExecute();
		}

		@Override
		public void afterBackgroundProcessing() {
			super.afterBackgroundProcessing();
			// The dialog is closed before the reload starts its own loading step.
			dismiss();
			new ListDownloadTask(MyListActivity.this).execute();
		}

		private void createDialog() {
			loadingDialog = new ProgressDialog(context);
			loadingDialog.setTitle(context.getResources()
					.getString(R.string.loading));
			loadingDialog.setMessage(context.getResources().getString(
					R.string.loading_markers));
			loadingDialog.setIndeterminate(true);
			// Cancelable, so the user may close it early; dismiss checks isShowing first.
			loadingDialog.setCancelable(true);
		}

		public void dismiss() {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}


	/**
	 * Fetches events from the URL passed to execute and puts them straight into the adapter
	 * without going through ListDownloadTask. Neither the showNewResults filter nor setShowHeaders
	 * is applied on this path.
	 */
	class CrowdDownloadTask extends DownloadCrisisEventsTask {
		private ProgressDialog loadingDialog;

		public CrowdDownloadTask(Context ctx) {
			super(ctx);
			disableNotifications();
		}

		@Override
		protected void onPreExecute() {
			createDialog();
			loadingDialog.show();
			super.onPreExecute();
		}

		@Override
		public void afterBackgroundProcessing() {
			super.afterBackgroundProcessing();
			
			// Update list
			geoObjects = (ArrayList<GeoObject>) getEvents();
			adapter.clear();
			for (GeoObject im : geoObjects) {
				adapter.add(im);
			}
			adapter.notifyDataSetChanged();
		
			dismiss();
		}

		private void createDialog() {
			loadingDialog = new ProgressDialog(context);
			loadingDialog.setTitle(context.getResources()
					.getString(R.string.loading));
			loadingDialog.setMessage(context.getResources().getString(
					R.string.loading_markers));
			loadingDialog.setIndeterminate(true);
			loadingDialog.setCancelable(true);
		}

		public void dismiss() {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Each item gets its own group, and ids 1 to 3 select the switch cases below.
		menu.add(1, 1, 1, R.string.refresh_option).setIcon(R.drawable.refresh_icon);
		menu.add(2, 2, 2, R.string.crowd_option).setIcon(R.drawable.crowd);
		menu.add(3, 3, 3, R.string.group_option).setIcon(R.drawable.list_sorted_icon);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean state = true;

		switch (item.getItemId()) {

		case 1:
			
			// While only new events are shown, the first refresh reloads the full list without
			// downloading. The flag is cleared first so that filterResults takes the normal path.
			if (showNewResults) {
				showNewResults = false;
				this.getPopulateTask().execute();
				break;
			}
			
			DownloadTask dt = new RefreshEventsTask(this);
			dt.execute(getString(R.string.active_locations_service));
			break;

		case 2:

			
			// The item title doubles as mode state. The crowd title means regular events are
			// shown, so a press loads crowd events and swaps both the item title and the activity
			// title.
			if (getString(R.string.crowd_option).equals(item.getTitle())) {
				CrowdDownloadTask dt2 = new CrowdDownloadTask(this);
				dt2.execute(getString(R.string.locations_service_with_crowd_events));
				item.setTitle(R.string.regular_events_option);
				setTitle(R.string.crowd_option);
			} else {
				getPopulateTask().execute();
				item.setTitle(R.string.crowd_option);
				setTitle(R.string.regular_events_option);
			}
			break;

		case 3:
			
			// Same title-as-state toggle for headers. groupEvents records the choice so that later
			// loads reapply it.
			if (getString(R.string.group_option).equals(item.getTitle())) {
				adapter.setShowHeaders(true);
				item.setTitle(R.string.ungroup_option);
				groupEvents = true;
			} else {
				adapter.setShowHeaders(false);
				item.setTitle(R.string.group_option);
				groupEvents = false;
			}
			break;

		default:
			// Unknown ids return false so the framework can handle them.
			state = false;
			break;
		}
		return state;
	}
	
	/**
	 * A new task is created for each call, because every load calls execute on its own instance.
	 */
	private DownloadWithProgressTask getPopulateTask(){
		return new ListDownloadTask(this);
	}
	
	class ListDownloadTask extends DownloadWithProgressTask {
		
		public ListDownloadTask(Context context) {
			super(context);
		}

		@Override
		public void handleResults(List<GeoObject> res) {
			geoObjects = (ArrayList<GeoObject>) res;
			
		final int preFilterCount = this.getPreFilterCount();
		// When the load returned nothing before filtering, a download into the database is also
		// started. The list is meanwhile filled from the current, empty result.
		if (preFilterCount == 0) {
			// Called to update the DB with recently downloaded events
			new DownloadInDbCrisisEventsTask(MyListActivity.this).execute(getString(R.string.active_locations_service));
		}

			adapter.clear();
			for (GeoObject im : res) {
				adapter.add(im);
			}
			adapter.setShowHeaders(groupEvents);
			adapter.notifyDataSetChanged();
		}
		
		@Override
		protected void filterResults() {
			// previousUpdate is in milliseconds and lastModified is compared in seconds. With
			// 5,000,000 saved, the cutoff is 5,000, so an event at 4,999 is dropped and one at
			// 5,000 kept. With nothing saved, −1/1000 is 0, so only negative times are dropped.
			if (showNewResults) {
				List<GeoObject> removed = new ArrayList<GeoObject>();
				prefs = PreferenceManager.getDefaultSharedPreferences(MyListActivity.this);
				long lastModified = prefs.getLong("previousUpdate", -1);
				for (GeoObject go : results) {
					if (go.lastModified < lastModified / 1000) {
						removed.add(go);
					}
				}
				// Matches are gathered first and removed together, because removing from a
				// standard list inside a for-each over it can throw
				// ConcurrentModificationException.
				results.removeAll(removed);
			} else {
				// Without the flag, the superclass filtering applies.
				super.filterResults();
			}
		}
	}
}
