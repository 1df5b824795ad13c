/*
 * Shows one crisis event passed in through intent extras: its localized address and description,
 * start and end times, and a type label with an icon. onCreate reads the extras into fields that
 * the options menu later reuses. Sharing builds plain text from those fields. The info item opens
 * DescriptionsDetailsActivity with a raw text file chosen by type, and the map item opens
 * MyMapActivity fixed at the event's coordinates.
 */
package mk.ukim.finki.etnc.cuk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class DetailsActivity extends Activity {

	// #region Instance Attributes

	Map<String, String> address;
	String type;
	Map<String, String> description;
	/**
	 * Event times in seconds as received; they are multiplied by 1000 before formatting.
	 */
	Long start_date;
	Long end_date;
	Long end_final;
	Format formatter;
	String start;
	String end;
	Long start_final;
	Context ctx;
	InputStream im;
	Double longitude;
	Double latitude;

	/**
	 * String resource id of the type label, kept so the share text can reuse it.
	 */
	int res_id_type;

	String ShareString;
	public static final String PACKAGE = "mk.ukim.finki.etnc.cuk";
	/**
	 * One hour in milliseconds, subtracted from both displayed times.
	 */
	public static final Long HOUR_MILISECONDS = 3600000L;
	public static final String FIXED_LOCATION = "fixedLocation";

	// #endregion

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The saved locale is applied before the layout is inflated so that the layout's strings
		// come out in that language.
		Dashboard.loadLocale(this);
		setContentView(R.layout.activity_details);

		TextView txtAddress = (TextView) findViewById(R.id.AddressText);
		TextView txtType = (TextView) findViewById(R.id.TypeText);
		TextView txtDescription = (TextView) findViewById(R.id.DescriptionText);
		TextView txtStartDate = (TextView) findViewById(R.id.txtDateDetails);
		TextView txtEndDate = (TextView) findViewById(R.id.txtEndDateDetails);

		Intent intent = getIntent();

		// With no extras only type is set, and the other fields stay null.
		if (intent.getExtras().isEmpty()) {
			type = "";
		} else {
			address = (Map<String, String>) intent.getExtras().getSerializable(
					"Address");
			type = intent.getExtras().getString("Type");
			description = (Map<String, String>) intent.getExtras()
					.getSerializable("Description");
			start_date = intent.getExtras().getLong("StartDate");
			end_date = intent.getExtras().getLong("EndDate");
			longitude = intent.getExtras().getDouble("Longitude");
			latitude = intent.getExtras().getDouble("Latitude");

		}
		String lang = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("PREF_LANGUAGE", "en");
		// Each map is looked up by the chosen language, for example "mk"; without that key the
		// text stored under the empty key is shown instead.
		if (address.containsKey(lang)) {
			txtAddress.setText(address.get(lang));
		} else {
			txtAddress.setText(address.get(""));
		}
		if (description.containsKey(lang)) {
			txtDescription.setText(description.get(lang));
		} else {
			txtDescription.setText(description.get(""));
		}
		formatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
		// Seconds become milliseconds and one hour is taken off: a start_date of 7200 gives
		// 7,200,000 − 3,600,000 = 3,600,000 ms.
		start_final = (start_date * 1000) - (HOUR_MILISECONDS);
		end_final = (end_date * 1000) - (HOUR_MILISECONDS);
		start = formatter.format(new Date(start_final));
		end = formatter.format(new Date(end_final));

		if (start != null) {
			txtStartDate.setText(getString(R.string.start_date) + start);
		} else {
			txtStartDate.setText("");
		}
		// The end line shows only for a positive end_date. An end_date of 0 hides it with
		// INVISIBLE, which still keeps its layout space.
		if (start_date != null && end_date > 0) {
			txtEndDate.setVisibility(View.VISIBLE);
			txtEndDate.setText(getString(R.string.end_date) + end);
		} else {
			txtEndDate.setVisibility(View.INVISIBLE);
		}
		Resources res = getResources();

		// The "string/" and "drawable/" prefixes in the names select the resource type, so type
		// "3" looks up string list_3 and drawable list_large_3.
		res_id_type = res
				.getIdentifier("string/list_" + type, "text", PACKAGE);
		int res_id_img = res.getIdentifier("drawable/list_large_" + type,
				"drawable", PACKAGE);

		txtType.setText(res_id_type);
		txtType.setCompoundDrawablesWithIntrinsicBounds(res_id_img, 0, 0, 0);
	}

	/**
	 * Maps type codes 1, 2, 3, 5, 6 and 7 to their raw text files, and any other code, 4 included,
	 * gets the generic text. The whole file is read into one string and sent under the "Key"
	 * extra.
	 */
	public void BtnMoreClick() {
		Intent descriptionIntent = new Intent(this,
				DescriptionsDetailsActivity.class);

		if (type.compareTo("1") == 0) {
			im = getResources().openRawResource(R.raw.earthquakes_text);
		} else if (type.compareTo("2") == 0) {
			im = getResources().openRawResource(R.raw.floods_text);
		} else if (type.compareTo("3") == 0) {
			im = getResources().openRawResource(R.raw.fires_text);
		} else if (type.compareTo("5") == 0) {
			im = getResources().openRawResource(
					R.raw.extreme_weather_cnditions_text);
		} else if (type.compareTo("6") == 0) {
			im = getResources().openRawResource(
					R.raw.high_temperatures_droughts_text);
		} else if (type.compareTo("7") == 0) {
			im = getResources().openRawResource(
					R.raw.tunderstorms_and_heavy_rains_text);
		} else {
			im = getResources().openRawResource(R.raw.other_text);
		}

		String s = readTextFile(im);
		descriptionIntent.putExtra("Key", s);
		startActivity(descriptionIntent);
	}

	/**
	 * Copies the stream in 1024-byte chunks and decodes the bytes with the platform default
	 * charset. An IOException ends the copy early, and the bytes read so far are still returned.
	 * Both streams are closed only when the read finishes.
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

	/**
	 * Passes the stored coordinates under EventLongitude and EventLatitude, with fixedLocation set
	 * to true.
	 */
	public void ViewMapClick() {
		Intent mapIntent = new Intent(this, MyMapActivity.class);

		Bundle bundle = new Bundle();

		bundle.putDouble("EventLongitude", longitude);
		bundle.putDouble("EventLatitude", latitude);
		bundle.putBoolean(FIXED_LOCATION, true);

		mapIntent.putExtras(bundle);
		startActivity(mapIntent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Item ids 1 to 3 match the cases in onOptionsItemSelected.
		menu.add(1, 1, 1, R.string.share).setIcon(R.drawable.share_icon);
		menu.add(1, 2, 2, R.string.button_more_text).setIcon(R.drawable.info);
		menu.add(1, 3, 3, R.string.viewMapLink).setIcon(
				R.drawable.map_icon);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean state = false;
		switch (item.getItemId()) {

		case 1:
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			// The address and description maps are formatted whole, so every language's text
			// appears through their toString. The coordinates end the text as a maps query link,
			// and a null coordinate is left empty.
			ShareString = String
					.format("%s \n\n%s \n%s\n%s \n%s \n%s \n%s\nhttps://maps.google.com/?q=%s,%s",
							getString(res_id_type),
							getString(R.string.start_date) + start,
							getString(R.string.end_date) + end,
							getString(R.string.address_text),address,
							getString(R.string.description_text),
							description,latitude!=null?latitude.toString():"",longitude !=null?longitude.toString():"");

			sharingIntent.putExtra(Intent.EXTRA_TEXT, ShareString);
			startActivity(Intent.createChooser(sharingIntent,
					getString(R.string.share_title)));

			state = true;
			break;

		case 2:
			BtnMoreClick();
			state = true;
			break;

		case 3:
			ViewMapClick();
			state = true;
			break;
		}

		// Unknown ids return false so the framework can handle them.
		return state;
	}
}
