/*
 * Adds a finishing step to DownloadTask. After the subclass's afterBackgroundProcessing hook, if
 * the notification flag was raised and notifications are enabled, it broadcasts the task's action
 * string. It also posts a status-bar notification that opens MyListActivity with EXTRA_SHOW_NEW
 * set.
 */
package mk.ukim.finki.etnc.cuk.tasks;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import mk.ukim.finki.etnc.cuk.MyListActivity;
import mk.ukim.finki.etnc.cuk.R;

public abstract class NotificationDownloadTask extends DownloadTask {

	public static final int NOTIFICATION_ID = 1;
	public static final String EXTRA_SHOW_NEW = "show_new";

	private boolean hasNotification =false;
	private Notification notification;
	private boolean showNotifications=true;
	private String tickerText = "New event Detected";
	private String action;

	public NotificationDownloadTask(Context ctx, String action) {
		super(ctx);
		this.action = action;
	}
	
	/**
	 * This only suppresses the broadcast and the notification, and afterBackgroundProcessing still
	 * runs.
	 */
	public void disableNotifications(){
		showNotifications = false;
	}
	
	public void enableNotifications(){
		showNotifications = true;
	}
	
	@Override
	protected final void onPostExecute(Void result) {
		afterBackgroundProcessing();

		if (hasNotification && showNotifications) {
			
			Intent updatedIntent = new Intent(action);
			context.sendBroadcast(updatedIntent);
			
			showNotification();
		}
	}
	
	private void showNotification(){
		String serviceName = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) context
		.getSystemService(serviceName);

		CharSequence contentTitle = "Notification!";
		// The text joins two string resources with nothing between them.
		CharSequence contentText = context.getString(R.string.notification1)+context.getString(R.string.notification2);
		Intent notificationIntent = new Intent(context,MyListActivity.class);
		notificationIntent.putExtra(EXTRA_SHOW_NEW, true);
		
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,notificationIntent,0);

		int icon = R.drawable.notification2;
		long when = System.currentTimeMillis();
		notification = new Notification.Builder(context).setSmallIcon(icon).setTicker(tickerText).setWhen(when)
				.setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).build();
		// FLAG_ONGOING_EVENT keeps the user from clearing the notification, and reusing
		// NOTIFICATION_ID replaces any earlier one instead of adding another.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;

		mNotificationManager.notify(NOTIFICATION_ID, notification);
	}

	public void setHasNotification(boolean hasNotification){
		this.hasNotification = hasNotification;
	}

	public abstract void afterBackgroundProcessing();
}
