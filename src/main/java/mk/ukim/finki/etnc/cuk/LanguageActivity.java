/*
 * Preference screen for choosing the app language, inflated from the language_dialog XML. Before
 * inflating, onCreate applies the language saved in the private USER_PREFERENCE file so that the
 * screen's own text appears in that language.
 */
package mk.ukim.finki.etnc.cuk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Menu;

import java.util.Locale;

public class LanguageActivity extends PreferenceActivity {

	SharedPreferences settings;
	Locale locale;
	String lang;

	public static final String LANGUAGE_PREFERENCE = "USER_PREFERENCE";
	public static final String MK_EN_PREF = "mk_en";
	public static final String MK_PREF_VALUE = "mk";
	public static final String PREF_LANGUAGE = "language";
	public static final String MK_GUIDE_PREFF = "CRISIS_MANAGEMENT_PREFF";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settings = getSharedPreferences(LANGUAGE_PREFERENCE, Context.MODE_PRIVATE);
		loadLocale();
		addPreferencesFromResource(R.xml.language_dialog);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_language, menu);
		return true;
	}

	/**
	 * Reads the "language" key, defaulting to "mk", makes it the default Locale and pushes it into
	 * the base context's resource configuration. Later string lookups through this context then
	 * use that language.
	 */
	private void loadLocale() {
		lang = settings.getString(PREF_LANGUAGE, MK_PREF_VALUE);
		locale = new Locale(lang);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());
	}

}
