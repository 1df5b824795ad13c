/*
 * Shows GeoObject events in a list, each row with a type icon, an address in the saved language, a
 * start date and an optional end date. The adapter keeps the same list it was given, and
 * setShowHeaders reorders that list in place with one of two comparators. In grouped mode a header
 * with the type label appears above the first row of each type. These headers come from per-object
 * flags set by initializeHeader, which getView and setShowHeaders share through lastType.
 */
package mk.ukim.finki.etnc.cuk.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import mk.ukim.finki.etnc.cuk.R;
import mk.ukim.finki.etnc.cuk.SetingsActivity;
import mk.ukim.finki.etnc.cuk.model.GeoObject;
import mk.ukim.finki.etnc.cuk.model.GeoObjectComparator;

public class GeoObjectAdapter extends ArrayAdapter<GeoObject> {

	private static final String DRAWABLE = "drawable";
	private int layoutResourceId;
	private Context context;
	private boolean showHeaders = true;
	private ArrayList<GeoObject> data = new ArrayList<GeoObject>();
	/**
	 * Starting value meant not to match a real type, so the first flagged object gets a header
	 * unless its type is literally no_type.
	 */
	private String lastType = "no_type";
	private LayoutInflater inflater;
	private SharedPreferences settings;

	/**
	 * One hour, 3,600,000 ms, subtracted from every displayed timestamp.
	 */
	public final static Long HOUR_MILISECONDS = 3600*1000l;

	public GeoObjectAdapter(Context context, int textViewResourceId,
			ArrayList<GeoObject> objects) {

		super(context, textViewResourceId, objects);
		this.layoutResourceId = textViewResourceId;
		this.context = context;
		// Keeps the caller's list, so sorting here reorders the caller's list too, and later
		// changes by the caller show up here.
		this.data = objects;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		settings = PreferenceManager.getDefaultSharedPreferences(context);

	}

	/**
	 * The header flag is computed once per object, in the order getView first meets objects, and
	 * again for all in the grouped order when grouping is switched on. An object gets a header when
	 * its type differs from the previously flagged one.
	 */
	private void initializeHeader(GeoObject obj) {
		if (!obj.hasSetHeader) {
			obj.hasSetHeader = true;

			if (!lastType.equals(obj.event_type)) {
				obj.hasHeader = true;
				lastType = obj.event_type;
			}

			else {
				obj.hasHeader = false;

			}

		}
	}

	@Override
	public GeoObject getItem(int position) {
		return data.get(position);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public long getItemId(int position) {
		return data.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GeoObjectHolder holder = null;

		GeoObject item = getItem(position);
		initializeHeader(item);
		// address maps language codes to text, so the row shows the address stored under this
		// code.
		String lang = settings.getString(SetingsActivity.PREF_LANGUAGE, "en");

		Format formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm");
		Resources res = context.getResources();
		// Each name carries its own type prefix, so the lookup finds the drawable list_<type> for
		// the icon and the string list_<type> for the header label.
		int res_id_icon = res.getIdentifier(String.format("drawable/list_%s",
				item.event_type), DRAWABLE, "mk.ukim.finki.etnc.cuk");
		int res_id_type = res.getIdentifier(String.format("string/list_%s",
				item.event_type), DRAWABLE, "mk.ukim.finki.etnc.cuk");

		if (convertView == null) {

			// inflate the layout
			convertView = inflater.inflate(layoutResourceId, null, true);

			// well set up the ViewHolder
			holder = new GeoObjectHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
			holder.address = (TextView) convertView
					.findViewById(R.id.txtAddress);
			holder.date = (TextView) convertView.findViewById(R.id.txtDate);
			holder.endDate = (TextView) convertView
					.findViewById(R.id.txtEndDate);
			holder.header = (TextView) convertView
					.findViewById(R.id.txtHeader);

			// store the holder with the view.
			convertView.setTag(holder);
		}

		holder = (GeoObjectHolder) convertView.getTag();

		// The flag alone is not enough: when grouping is off, the header stays hidden even for a
		// flagged object.
		if (item.hasHeader && showHeaders) {
			
			holder.header.setVisibility(View.VISIBLE);			
			holder.header.setText(res_id_type);
		}
		else {
			holder.header.setVisibility(View.GONE);
		}
		

		holder.address.setText(item.address.get(lang));
		holder.icon.setImageResource(res_id_icon);
		
		
		// Timestamps are in seconds; e.g. 7200 becomes 7,200,000 ms, minus an hour gives 3,600,000
		// ms, which is formatted in the default time zone as dd-MM-yyyy HH:mm.
		String start = formatter.format(new Date(item.timestamp * 1000L- HOUR_MILISECONDS ));
		String end = item.end_timestamp != null
				? formatter.format(new Date(item.end_timestamp * 1000L- HOUR_MILISECONDS ))
				: null;



		if (start != null) {
			holder.date.setText(getString(R.string.start_date) + start);
		} else {
			holder.date.setText("");
		}

		// A null or non-positive end hides the end date with INVISIBLE, which keeps its space in
		// the row, unlike the header's GONE.
		if (item.end_timestamp != null && item.end_timestamp > 0) {
			holder.endDate.setVisibility(View.VISIBLE);
			holder.endDate.setText(getString(R.string.end_date) + end);
		} else {
			holder.endDate.setVisibility(View.INVISIBLE);
			
		}

		return convertView;
	}

	class GeoObjectHolder {
		ImageView icon;
		TextView header;
		TextView address;
		TextView date;
		TextView endDate;
	}

	public void setShowHeaders(boolean showHeaders) {
		if (this.showHeaders != showHeaders) {
			if (showHeaders) {
				// Grouping sorts with the grouping comparator, then clears lastType and every flag
				// and recomputes them in the new order, so headers follow the grouped sequence.
				Collections.sort(this.data,
						GeoObjectComparator.GROUPING_GEO_OGJECT_COMPARATOR);
				lastType = "no_type";
				for (GeoObject obj : this.data) {
					obj.hasSetHeader = false;
					initializeHeader(obj);
				}
			} else {
				// Turning grouping off only re-sorts; the old flags remain, but showHeaders being
				// false hides them.
				Collections.sort(this.data,
						GeoObjectComparator.BASIC_GEO_OGJECT_COMPARATOR);
			}
			notifyDataSetInvalidated();
			notifyDataSetChanged();
		}
		// Assigned after the block, so a call with the current value neither sorts nor notifies.
		this.showHeaders = showHeaders;
	}
	
	public final String getString(int resId) {
        return context.getResources().getString(resId);
    }

}
