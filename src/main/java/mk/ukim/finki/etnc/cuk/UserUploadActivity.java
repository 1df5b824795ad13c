/*
 * Lets the user report an event: choose a type, type an address and description, optionally take a
 * camera photo, then either upload the report or share it as text. When the base activity delivers
 * a location, a reverse geocoding task fills the address field with the first address line it
 * finds. The photo comes back through onActivityResult, is cropped and compressed to PNG bytes
 * kept in pictureBytes. Those bytes go to PostFile together with the location, type, language and
 * stored application id. Share and upload both dereference currentLocation, so it must be set
 * before either menu item is used.
 */
package mk.ukim.finki.etnc.cuk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.util.List;

import mk.ukim.finki.etnc.activities.GpsLocationRequiredActivity;
import mk.ukim.finki.etnc.cuk.tasks.OnGeoAddressObtainedListener;
import mk.ukim.finki.etnc.cuk.utils.PostFile;
import mk.ukim.finki.etnc.tasks.ReverseGeoCodingTask;

public class UserUploadActivity extends GpsLocationRequiredActivity implements
		OnGeoAddressObtainedListener {
	/**
	 * Request code for the camera intent; results with other codes are ignored.
	 */
	private static final int PICTURE_RESULT = 0;
	EditText txtAddress;
	EditText txtDescription;
	Integer type;
	Spinner spinner;
	ImageButton picDisplay;
	/**
	 * Stays null until a photo is taken, and is passed to PostFile as it is.
	 */
	byte[] pictureBytes;
	LocationManager locationManager;
	String ShareString;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Dashboard.loadLocale(this);

		setContentView(R.layout.user_upload_layout);
		spinner = (Spinner) findViewById(R.id.spinnerEventTypesToUpload);
		txtAddress = (EditText) findViewById(R.id.AddressTextUserUpload);
		txtDescription = (EditText) findViewById(R.id.DescriptionTextUserUpload);
		picDisplay = (ImageButton) findViewById(R.id.btnTakePicture);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PICTURE_RESULT && resultCode == RESULT_OK) {
			Bitmap pic = (Bitmap) data.getExtras().get("data");
			if (pic != null) {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				int maxHeight = 640;
				// Width is scaled in proportion to a 640 pixel height and capped at the photo's
				// own width, e.g. 800x1000 gives 800*640/1000 = 512.
				int newWidth = (pic.getWidth() * maxHeight) / pic.getHeight();

				if (newWidth > pic.getWidth()) {
					newWidth= pic.getWidth();
				}

				// createBitmap with these bounds copies the top-left region of that size rather
				// than rescaling, e.g. 512x640 out of the 800x1000 photo. A photo shorter than
				// 640, such as 320x240, is kept whole.
				pic = Bitmap.createBitmap(pic, 0, 0, newWidth, maxHeight>pic.getHeight()?pic.getHeight():maxHeight);
				// PNG is lossless, so the quality argument 80 does not change the output.
				pic.compress(Bitmap.CompressFormat.PNG, 80, stream);

				pictureBytes = stream.toByteArray();
				picDisplay.setImageBitmap(pic);
				picDisplay.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onLocationObtained(Location location) {
		ReverseGeoCodingTask rgct = new ReverseGeoCodingTask(
				UserUploadActivity.this, this);
		rgct.execute(currentLocation);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 1 and 2 must match the cases in onOptionsItemSelected.
		menu.add(1, 1, 1, R.string.txtSubmitUpload).setIcon(
				R.drawable.upload_icon);
		menu.add(1, 2, 2, R.string.txtShareUpload).setIcon(
				R.drawable.share_icon);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			onUploadClick();
			return true;
		case 2:
			onShareClick();
			return true;
		default:
			return false;
		}

	}

	public void onShareClick() {

		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");

		// Looks up the string named list_<type value> in this package to get the displayed label
		// of the selected type.
		int res_id_type = getResources().getIdentifier(
				"string/list_" + getSelectedType(), "text",
				"mk.ukim.finki.etnc.cuk");

		// The map link writes latitude and longitude with %f, six decimals each.
		ShareString = String.format(
				"%s \n\n%s \n%s \n%s \n%s\nhttps://maps.google.com/?q=%f,%f",
				getString(res_id_type), getString(R.string.address_text),
				txtAddress.getText().toString(),
				getString(R.string.description_text), txtDescription.getText().toString(), currentLocation.getLatitude(),
				currentLocation.getLongitude());
		sharingIntent.putExtra(Intent.EXTRA_TEXT, ShareString);
		startActivity(Intent.createChooser(sharingIntent,
				getString(R.string.share_title)));

	}

	public void onUploadClick() {
		try {
			PostFile pf = new PostFile(this, getApplicationId(),
					txtAddress.getText().toString(), getLatitude(),
					getLongitude(), getAltitude(), getSelectedType(), getLang(),
					txtDescription.getText().toString(), pictureBytes);
			// Any exception thrown while building or starting the upload is reported by a toast
			// instead of ending the activity.
			pf.execute((Void) null);
		} catch (Exception ex) {
			ex.printStackTrace();
			Toast.makeText(this, "Some error occured", Toast.LENGTH_LONG).show();
		}
	}

	public void takePicture(View view) {
		Intent camera = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(camera, PICTURE_RESULT);
	}

	public void changeType(View view) {
		// The view's tag holds a 1-based type number as text, e.g. "3" selects spinner position 2.
		// A non-numeric tag throws NumberFormatException.
		type = Integer.parseInt((String) view.getTag());
		spinner.setSelection(type - 1);
	}

	@Override
	public void onAddressObtained(List<Address> addresses) {
		// A null or empty result leaves whatever the user typed in the address field.
		if (addresses != null && addresses.size() > 0) {
			Address add = addresses.get(0);
			String post = add.getAddressLine(0);
			txtAddress.setText(post);
		}
	}

	/**
	 * Coordinates are sent in millionths of a degree, e.g. 41.9981 becomes 41998100.0. Altitude
	 * gets the same factor.
	 */
	private Double getLatitude() {
		return currentLocation.getLatitude() * 1E6;
	}

	private Double getLongitude() {
		return currentLocation.getLongitude() * 1E6;
	}

	private Double getAltitude() {
		return currentLocation.getAltitude() * 1E6;
	}

	private String getLang() {
		String lang = PreferenceManager.getDefaultSharedPreferences(this)
				.getString(SetingsActivity.PREF_LANGUAGE,
						SetingsActivity.DEFAULT_PREF_LANGUAGE_VALUE);
		return lang;
	}

	private String getSelectedType() {
		// The spinner position indexes the event_type_values array, so the spinner's entries must
		// be in the same order as that array.
		return this.getResources().getStringArray(R.array.event_type_values)[spinner
				.getSelectedItemPosition()];
	}

	/**
	 * Returns null when no application id has been stored.
	 */
	private String getApplicationId() {
		return PreferenceManager.getDefaultSharedPreferences(this).getString(
				"PREF_APPLICATION_ID",
				null);
	}
}
