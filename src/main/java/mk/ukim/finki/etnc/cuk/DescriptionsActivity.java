/*
 * Lists seven hazard topics. A tap opens the matching raw text resource, reads it into a string
 * and passes it to DescriptionsDetailsActivity under the extra key "Key". The list and the switch
 * share one index, so position 2 is fires in both.
 */
package mk.ukim.finki.etnc.cuk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import mk.ukim.finki.etnc.cuk.adapters.DescriptionsAdapter;
import mk.ukim.finki.etnc.cuk.classes.DescriptionsListviewItem;

public class DescriptionsActivity extends Activity {
	InputStream is;
	DescriptionsListviewItem selectedItem;
	/**
	 * The order here must match the switch in the click listener; a new item without its own case
	 * falls to the default, which opens other_text.
	 */
	ArrayList<DescriptionsListviewItem> descList = new ArrayList<DescriptionsListviewItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Dashboard.loadLocale(this);
		setContentView(R.layout.activity_descriptions);

		descList.add(new DescriptionsListviewItem(R.drawable.list_1, getString(R.string.earthquakes)));
		descList.add(new DescriptionsListviewItem(R.drawable.list_2, getString(R.string.floods)));
		descList.add(new DescriptionsListviewItem(R.drawable.list_3, getString(R.string.fires)));
		descList.add(new DescriptionsListviewItem(R.drawable.list_6, getString(R.string.extreme_weather_conditions)));
		descList.add(new DescriptionsListviewItem(R.drawable.list_8, getString(R.string.high_temperatures_and_droughts)));
		descList.add(new DescriptionsListviewItem(R.drawable.thunderstorm, getString(R.string.thunderstorms_and_heavy_rains)));
		descList.add(new DescriptionsListviewItem(R.drawable.list_9, getString(R.string.other)));
		DescriptionsAdapter adapter = new DescriptionsAdapter(this, R.layout.list_view_item_row_descriptions, descList);
		ListView descriptionListView = (ListView) findViewById(R.id.descriptionsListView);
		descriptionListView.setAdapter(adapter);
		descriptionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int index, long id) {
				selectedItem = descList.get(index);
				Intent textIntent = new Intent(view.getContext(), DescriptionsDetailsActivity.class);

				// Index 6 and any index outside 0 to 6 both open other_text.
				switch (index) {
				case 0:
					is = getResources().openRawResource(R.raw.earthquakes_text);
					break;
				case 1:
					is = getResources().openRawResource(R.raw.floods_text);
					break;
				case 2:
					is = getResources().openRawResource(R.raw.fires_text);
					break;
				case 3:
					is = getResources().openRawResource(R.raw.extreme_weather_cnditions_text);
					break;
				case 4:
					is = getResources().openRawResource(R.raw.high_temperatures_droughts_text);
					break;
				case 5:
					is = getResources().openRawResource(R.raw.tunderstorms_and_heavy_rains_text);
					break;
				case 6:
					is = getResources().openRawResource(R.raw.other_text);
					break;
				default :
					is = getResources().openRawResource(R.raw.other_text);
					break;
				}

				// readTextFile reads the stream to its end and closes it before the text is sent
				// on.
				String s = readTextFile(is);
				textIntent.putExtra("Key", s);
				startActivity(textIntent);

			}
		});
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, then decodes the bytes with the
	 * platform default charset. On an IOException the bytes read so far are returned.
	 */
	private String readTextFile(InputStream inputStream) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte buf[] = new byte[1024];
		int len;
		try {
			while ((len = inputStream.read(buf)) != -1) {
				outputStream.write(buf, 0, len);
			}
			outputStream.close();
			inputStream.close();
		} catch (IOException e) {
		}
		return outputStream.toString();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
