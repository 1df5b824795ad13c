/*
 * Shows the preference screen built from an XML resource and keeps the app's language and a chosen
 * map location in the default shared preferences. One preference button opens a location picker;
 * its result arrives in onActivityResult and is stored as latitude and longitude floats. Another
 * button removes those two keys. The activity registers itself as a change listener in onCreate
 * and unregisters in onDestroy, so a language change while the screen is open reapplies the locale
 * and closes the screen. onStop reapplies the saved language to the activity's own resources.
 */
package mk.ukim.finki.etnc.cuk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import java.util.Locale;

public class SetingsActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	private static final String SHOW_MAP_BUTTON = "showMapButton";
	private static final String DISPLAY_CURRENT_POSITION_BUTTON = "displayCurrentPositionButton";
	/**
	 * Request code that ties the location picker's result back to onActivityResult; results with
	 * any other code are ignored there.
	 */
	private static final int CHOOSE_LOCATION_RESULT_CODE = 101;

	public static final String PREF_LANGUAGE = "PREF_LANGUAGE";
	public static final String DEFAULT_PREF_LANGUAGE_VALUE = "en";

	public static final String PREF_AUTO_UPDATE = "PREF_AUTO_UPDATE";
	public static final String PREF_UPDATE_FREQ = "PREF_UPDATE_FREQ";
	public static final String PREF_PUSH_UPDATE = "PREF_PUSH_UPDATE";
	public static final String PREF_DISPLAY_RADIUS = "PREF_DISPLAY_RADIUS";
	public static final String PREF_SHOW_TYPES = "PREF_SHOW_TYPES";
	public static final String PREF_LOCATION_LATITUDE = "PREF_LOCATION_LATITUDE";
	public static final String PREF_LOCATION_LONGITUDE = "PREF_LOCATION_LONGITUDE";
	public static final String PREF_FILTER_PERIOD = "PREF_FILTER_PERIOD";

	/**
	 * Filter period choices are stored as strings, so they must be compared with equals, not as
	 * numbers.
	 */
	public static final String FILTER_PERIOD_ACTIVE = "1";
	public static final String FILTER_PERIOD_TODAY = "2";
	public static final String FILTER_PERIOD_WEEK = "3";
	public static final String FILTER_PERIOD_ALL = "4";

	Context ctx = this;

	/**
	 * Filled by loadLocale with the saved language code and the Locale built from it.
	 */
	String lang;
	Locale locale;

	private Preference showMapButtonPreference;
	private Preference displayCurrentPositionButton;

	public static final String MK_GUIDE_PREFF = "CRISIS_MANAGEMENT_PREFF";

	public static final String USER_PREFERENCE = "USER_PREFERENCE";
	SharedPreferences settings;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Dashboard.loadLocale(this);

		// Loading the preferences from a XML resource
		addPreferencesFromResource(R.xml.userpreferences);

		// This is the store that the click handlers and onActivityResult edit and that loadLocale
		// reads.
		settings = PreferenceManager.getDefaultSharedPreferences(this);

		showMapButtonPreference = findPreference(SHOW_MAP_BUTTON);
		showMapButtonPreference
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						Intent myIntent = new Intent(SetingsActivity.this,
								ChangeLocationPreferenceActivity.class);
						startActivityForResult(myIntent,
								CHOOSE_LOCATION_RESULT_CODE);
						// Returning false means the click is not marked as handled, so the
						// preference's default click handling still runs.
						return false;
					}
				});

		displayCurrentPositionButton = findPreference(DISPLAY_CURRENT_POSITION_BUTTON);
		displayCurrentPositionButton
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(
								SetingsActivity.this).edit();
						// Removing both keys rather than writing a value lets readers fall back to
						// their own defaults for the position.
						preferences.remove(PREF_LOCATION_LATITUDE);
						preferences.remove(PREF_LOCATION_LONGITUDE);
						preferences.commit();

						return false;
					}
				});

		// Must be paired with the unregister in onDestroy; this activity stays registered as a
		// listener until then.
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);

	}

	@Override
	protected void onDestroy() {
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	/**
	 * Loading of the Locale
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// Loading of the Locale
		loadLocale();
	}

	/**
	 * Method to load a Locale from the shared preferences
	 */
	private void loadLocale() {
		// Falls back to "en" when no language was saved, e.g. on first launch.
		lang = settings.getString(PREF_LANGUAGE, DEFAULT_PREF_LANGUAGE_VALUE);
		locale = new Locale(lang);
		Locale.setDefault(locale);

		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(
				config,
				getBaseContext().getResources().getDisplayMetrics());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (requestCode == CHOOSE_LOCATION_RESULT_CODE) {
			if (resultCode == RESULT_OK) {
				// -1 marks a missing extra. A location is stored only when both coordinates came
				// back, so a picker result that omits either one leaves the saved position
				// unchanged.
				Double latitude = data.getDoubleExtra("latitude", -1);
				Double longitude = data.getDoubleExtra("longitude", -1);
				if (latitude.doubleValue() != -1.0 && longitude.doubleValue() != -1.0) {
					SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(
							this).edit();
					// Stored as floats, which keep about seven significant digits, e.g. 41.998765
					// is kept close to that value but finer digits are rounded.
					preferences.putFloat(PREF_LOCATION_LATITUDE,
							latitude.floatValue());
					preferences.putFloat(PREF_LOCATION_LONGITUDE,
							longitude.floatValue());
					preferences.commit();
				}
			}
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Only the language key triggers work; other keys change without side effects here.
		if (key.equals(PREF_LANGUAGE)) {
			String idioma = sharedPreferences.getString(key,
					DEFAULT_PREF_LANGUAGE_VALUE);

			Locale locale = new Locale(idioma);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getApplicationContext().getResources().updateConfiguration(config,
					getBaseContext().getResources().getDisplayMetrics());
			// Closing the screen after updating the application resources keeps it from staying
			// open with text in the old language.
			finish();
		}

	}

}
