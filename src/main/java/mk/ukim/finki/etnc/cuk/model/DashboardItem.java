/*
 * Dashboard menu entries, each pairing resource-name strings for its label and icon with the
 * Activity class that a click opens. getItems builds six entries and caches them in static fields.
 * It rebuilds them only when called with a different Activity. The location entry is a
 * ChooseLocationDashboardItem, which overrides the plain launch on click.
 */
package mk.ukim.finki.etnc.cuk.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import mk.ukim.finki.etnc.cuk.ChangeLocationPreferenceActivity;
import mk.ukim.finki.etnc.cuk.DescriptionsActivity;
import mk.ukim.finki.etnc.cuk.MyListActivity;
import mk.ukim.finki.etnc.cuk.MyMapActivity;
import mk.ukim.finki.etnc.cuk.SetingsActivity;
import mk.ukim.finki.etnc.cuk.UserUploadActivity;

public class DashboardItem implements View.OnClickListener {

	public String image;
	public final Class<? extends Activity> activity;
	public String text;
	protected final Activity context;

	private static List<DashboardItem> items;
	private static Context ctx;

	protected DashboardItem(String text, String image, Class<? extends Activity> activity, Activity context){
		this.text = text;
		this.image = image;
		this.activity = activity;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		// Launches the entry's activity, using the Activity that built the item as the context.
		Intent i = new Intent(context, activity);
		context.startActivity(i);
	}
	
	/**
	 * Define items in the dashboard menu
	 */
	public static List<DashboardItem> getItems(Activity context){
		
		// The list is reused while the same Activity asks for it; a different Activity instance
		// gets fresh items bound to it as their launch context.
		if (items == null || !context.equals(ctx)){
			ctx = context;
			// Insertion order below is the menu order.
			items = new ArrayList<DashboardItem> (6);
			items.add(new DashboardItem("string/list_title", "drawable/list", MyListActivity.class, context));
			items.add(new DashboardItem("string/map_title", "drawable/maps", MyMapActivity.class, context));
			items.add(new DashboardItem("string/description_title", "drawable/details", DescriptionsActivity.class, context));
			items.add(new DashboardItem("string/settings_title", "drawable/settings", SetingsActivity.class, context));
			items.add(new ChooseLocationDashboardItem("string/choose_location_title", ChangeLocationPreferenceActivity.class, context));
			items.add(new DashboardItem("string/upload_title", "drawable/dashboard_upload", UserUploadActivity.class, context));
		}
		
		return items;
	}
	
}
