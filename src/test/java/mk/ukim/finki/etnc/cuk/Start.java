/*
 * Launches the app's launcher activity under Robolectric. It then prints the screen's class and
 * title, the language button's label, and each dashboard tile's text, marking whether the tile's
 * image holds a drawable.
 */
package mk.ukim.finki.etnc.cuk;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app: Robolectric launches the manifest's launcher activity and this prints what its
 * screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// The package manager resolves the manifest's launcher entry for the app's own package;
		// with no such entry this is null and the next statement throws.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The class named in the intent is loaded by name and asSubclass fails unless it is an
		// Activity; setup() drives the lifecycle to a resumed, visible screen so its views exist.
		Activity screen = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		System.out.println("Screen: " + screen.getClass().getSimpleName() + " - " + screen.getTitle());
		System.out.println("[" + ((Button) screen.findViewById(R.id.langBtn)).getText() + "]");
		GridView grid = (GridView) screen.findViewById(R.id.dashboardGrid);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// No recycled view is passed, so the adapter has to produce each tile's view itself.
			android.view.View tile = grid.getAdapter().getView(i, null, grid);
			boolean icon = ((ImageView) tile.findViewById(R.id.dashboardItemImage)).getDrawable() != null;
			System.out.println("Tile " + (i + 1) + ": " + ((TextView) tile.findViewById(R.id.dashboardItemText)).getText()
					+ (icon ? " (icon)" : " (no icon)"));
		}
	}
}
