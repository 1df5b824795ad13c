/*
 * Binds DescriptionsListviewItem entries to rows of the layout passed in as textViewResourceId,
 * showing each title with its icon drawn to the left of the text. Row views are recycled, and
 * their TextView is kept in a DescriptionsHolder stored as the row's tag.
 */
package mk.ukim.finki.etnc.cuk.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import mk.ukim.finki.etnc.cuk.R;
import mk.ukim.finki.etnc.cuk.classes.DescriptionsListviewItem;

public class DescriptionsAdapter extends ArrayAdapter<DescriptionsListviewItem> {

	int layoutResourceId;
	Context context;
	ArrayList<DescriptionsListviewItem> data = null;

	public DescriptionsAdapter(Context context, int textViewResourceId,
			ArrayList<DescriptionsListviewItem> objects) {

		super(context, textViewResourceId, objects);
		this.layoutResourceId = textViewResourceId;
		this.context = context;
		this.data = objects;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		DescriptionsHolder holder = null;

		if (row == null) {
			// The context is cast to Activity, so this adapter must be created with an Activity.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			// Passing the parent with attachToRoot false gives the row the parent's layout
			// parameters without adding it to the parent here.
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new DescriptionsHolder();
			holder.txtTitle = (TextView) row.findViewById(R.id.txtListItemDescriptions);

			row.setTag(holder);
		} else {
			holder = (DescriptionsHolder) row.getTag();
		}

		DescriptionsListviewItem desc = data.get(position);
		holder.txtTitle.setText(desc.title);
		// icon is a drawable resource id, and 0 shows no icon.
		holder.txtTitle.setCompoundDrawablesWithIntrinsicBounds(desc.icon, 0, 0, 0);

		return row;
	}

	static class DescriptionsHolder {
		TextView txtTitle;
	}

}
