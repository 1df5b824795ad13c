/*
 * Shows the important phone numbers as tappable tel: links, and renders the HTML text passed in
 * the "Key" extra in a WebView with JavaScript enabled.
 */
package mk.ukim.finki.etnc.cuk;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.Base64;
import android.view.Menu;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import mk.ukim.finki.etnc.cuk.classes.LinkifyHelper;

public class DescriptionsDetailsActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Dashboard.loadLocale(this);
		setContentView(R.layout.activity_descriptions_details);

		TextView phonesTextView = (TextView) findViewById(R.id.Numbers);
		String ph = getString(R.string.important_numbers);

		// Skipped when the layout has no Numbers view, leaving only the WebView to fill.
		if (phonesTextView != null) {
			phonesTextView.setText(ph);
			Linkify.addLinks(phonesTextView, LinkifyHelper.phoneMatcher, "tel:", LinkifyHelper.sPhoneNumberMatchFilter, LinkifyHelper.sPhoneNumberTransformFilter);
		}


		Intent intent = getIntent();
		String bodys = intent.getExtras().getString("Key");
		WebView webView = (WebView) findViewById(R.id.webView1);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");

		// android.util.Base64 exists only from API level 8, so older versions pass the text to
		// loadData without encoding.
		if (Build.VERSION.SDK_INT >= 8) {
			String base64 = Base64.encodeToString(bodys.getBytes(), Base64.DEFAULT);
			webView.loadData(base64, "text/html; charset=utf-8", "base64");
		} else {
			webView.loadData(bodys, "text/html; charset=UTF-8", "utf-8");
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
