/*
 * Feeds a grid of dashboard buttons, each built from a DashboardItem whose text and image are
 * resource names resolved at display time. Row views are reused through a ViewHolder stored as the
 * view's tag, and each item is set as its own button's click listener.
 */
package mk.ukim.finki.etnc.cuk.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mk.ukim.finki.etnc.cuk.R;
import mk.ukim.finki.etnc.cuk.model.DashboardItem;

public class DashboardGridAdapter extends BaseAdapter {

	private Activity activity;

	public DashboardGridAdapter(Activity dashboard) {
		this.activity = dashboard;
	}

	@Override
	public int getCount() {
		// The count is fixed at 6, so DashboardItem.getItems must return at least six entries, or
		// getView fails with an index error.
		return 6;
	}

	@Override
	public Object getItem(int position) {
		return DashboardItem.getItems(activity).get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DashboardItem item = DashboardItem.getItems(activity).get(position);
		LayoutInflater inflator = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewHolder view;
		// Child views are inflated and cached only for a new cell; a recycled cell reuses the
		// holder from its tag.
		if (convertView == null) {
			view = new ViewHolder();
			convertView = inflator.inflate(R.layout.item_dashboard_button, null);

			view.container =  (RelativeLayout) convertView.findViewById(R.id.dashboardItemContainer);
			view.txtViewTitle = (TextView) convertView.findViewById(R.id.dashboardItemText);
			view.imgViewFlag = (ImageView) convertView.findViewById(R.id.dashboardItemImage);

			convertView.setTag(view);
		}
		else {
			view = (ViewHolder) convertView.getTag();
		}

		String pack = "mk.ukim.finki.etnc.cuk";

		// Resources are looked up by name in this package, so a misspelled name yields id 0.
		int txtId= activity.getResources().getIdentifier(item.text, "text", pack);
		int imgId= activity.getResources().getIdentifier(item.image, "drawable", pack);

		view.imgViewFlag.setImageResource(imgId);
		view.txtViewTitle.setText(txtId);

		// The listener is set on every bind, so a recycled view gets the listener of its current
		// item.
		convertView.setOnClickListener(item);

		return convertView;

	}

	public static class ViewHolder {
		public RelativeLayout container;
		public ImageView imgViewFlag;
		public TextView txtViewTitle;
	}
}
