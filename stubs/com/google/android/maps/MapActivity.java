/*
 * Stand-in for the Google Maps v1 library (com.google.android.maps), which phones ship and no
 * registry serves. Only the members the app calls; it renders no map tiles.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
