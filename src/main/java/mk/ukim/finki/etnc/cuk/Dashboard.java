package mk.ukim.finki.etnc.cuk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;

import java.util.Locale;

import mk.ukim.finki.etnc.cuk.adapters.DashboardGridAdapter;

/**
 * Launcher screen: a grid of tiles, one for each screen, and the language button.
 */
public class Dashboard extends Activity {

	public static final int CHOOSE_LOCATION_RESULT_CODE = 101;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadLocale(this);
		setContentView(R.layout.activity_dashboard);

		GridView dashboardGrid = (GridView) findViewById(R.id.dashboardGrid);
		dashboardGrid.setAdapter(new DashboardGridAdapter(this));

		findViewById(R.id.langBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Dashboard.this, LanguageActivity.class));
			}
		});
	}

	/**
	 * Applies the language stored in the default preferences to the JVM default locale and to the
	 * resources of the given context.
	 */
	public static void loadLocale(Context context) {
		String lang = PreferenceManager.getDefaultSharedPreferences(context).getString(
				SetingsActivity.PREF_LANGUAGE, SetingsActivity.DEFAULT_PREF_LANGUAGE_VALUE);
		Locale locale = new Locale(lang);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		context.getResources().updateConfiguration(config,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * Stores the point picked on the location tile's map, as SetingsActivity does for its own.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == CHOOSE_LOCATION_RESULT_CODE && resultCode == RESULT_OK) {
			double latitude = data.getDoubleExtra(ChangeLocationPreferenceActivity.EXTRA_LATITUD, -1);
			double longitude = data.getDoubleExtra(ChangeLocationPreferenceActivity.EXTRA_LONGITUDE, -1);
			if (latitude != -1.0 && longitude != -1.0) {
				SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(this).edit();
				preferences.putFloat(SetingsActivity.PREF_LOCATION_LATITUDE, (float) latitude);
				preferences.putFloat(SetingsActivity.PREF_LOCATION_LONGITUDE, (float) longitude);
				preferences.commit();
			}
		}
	}
}
